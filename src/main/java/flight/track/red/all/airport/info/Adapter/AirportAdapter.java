/*
 * Lists airports as text-only rows of name, state and country, and forwards row taps to the caller
 * with the tapped position. updateList can replace the whole list, after which every row is
 * rebound from the new entries.
 */
package flight.track.red.all.airport.info.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import flight.track.red.all.airport.info.Model.AirportModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.R;

import java.util.List;

public class AirportAdapter extends RecyclerView.Adapter<AirportAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference. Each bind reads the entry at the given position, so
     * the list must not shrink without a notify call, or a bind can index past its end.
     */
    private List<AirportModel> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public AirportAdapter(Context context, List<AirportModel> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airport_list, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The three text fields are shown verbatim, with no formatting or splitting.
        holder.tvAirportName.setText(list.get(position).getAirportName());
        holder.tvAirportState.setText(list.get(position).getAirportState());
        holder.tvAirportCountry.setText(list.get(position).getAirportCountry());
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged, which rebinds every row instead of
     * animating single changes. Passing null makes the next getItemCount throw.
     */
    public void updateList(List<AirportModel> addresses) {
        list = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvAirportName, tvAirportState, tvAirportCountry;
        LinearLayout llMainView;

        ViewHolder(View itemView) {
            super(itemView);
            tvAirportName = itemView.findViewById(R.id.tvAirportName);
            tvAirportState = itemView.findViewById(R.id.tvAirportState);
            tvAirportCountry = itemView.findViewById(R.id.tvAirportCountry);
            // Only the main layout carries the click listener, so a tap must land within it to
            // reach the caller.
            llMainView = itemView.findViewById(R.id.llMainView);
            llMainView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Hands the tapped view and the row's laid-out position to the caller's listener.
            onItemClickListener.OnClick(v, getLayoutPosition());
        }
    }
}
