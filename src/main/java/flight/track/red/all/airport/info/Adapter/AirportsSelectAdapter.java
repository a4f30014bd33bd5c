/*
 * Lists selectable airports by name and code, and forwards taps with their position to the caller.
 * A flag fixed at construction decides whether each row's extra info block is visible. updateList
 * swaps the whole list and rebinds every row.
 */
package flight.track.red.all.airport.info.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import flight.track.red.all.airport.info.Model.AirportsSelectModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.R;

import java.util.List;

public class AirportsSelectAdapter extends RecyclerView.Adapter<AirportsSelectAdapter.ViewHolder> {

    private List<AirportsSelectModel> list;
    private Context context;
    OnItemClickListener onItemClickListener;
    /**
     * When true, every row hides llInfo. It is set only by the constructor, so all rows of one
     * adapter share the same mode.
     */
    boolean isSearch = false;

    public AirportsSelectAdapter(Context context, List<AirportsSelectModel> list, OnItemClickListener onItemClickListener, boolean isSearch) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.isSearch = isSearch;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airports_select, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvAirportName.setText(list.get(position).getName());
        // Concatenating with an empty string passes text whatever type getCode returns. This way a
        // numeric code shows as digits and is not taken as a string resource id.
        holder.tvAirportCode.setText(list.get(position).getCode() + "");
        // INVISIBLE, unlike GONE, keeps llInfo's space in the layout. Setting visibility on every
        // bind means a recycled holder never keeps a stale state.
        holder.llInfo.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Swaps in a new list by reference and rebinds all rows. The isSearch mode stays as it was
     * constructed.
     */
    public void updateList(List<AirportsSelectModel> addresses) {
        list = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvAirportCode, tvAirportName;
        LinearLayout llInfo, llMainView;

        ViewHolder(View itemView) {
            super(itemView);
            tvAirportCode = itemView.findViewById(R.id.tvAirportCode);
            tvAirportName = itemView.findViewById(R.id.tvAirportName);
            llInfo = itemView.findViewById(R.id.llInfo);
            llMainView = itemView.findViewById(R.id.llMainView);
            llMainView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped view and the row's laid-out position to the caller.
            onItemClickListener.OnClick(v, getLayoutPosition());
        }
    }
}
