/*
 * Shows a list of airline records as rows with the airline name, its ICAO code and a remotely
 * loaded square logo, and reports row taps to the caller. Each row is inflated once per view
 * holder and then rebound by position from the adapter's list, which updateList can replace
 * wholesale. A tap on a row's main layout goes through the holder to the shared
 * OnItemClickListener, along with the tapped position.
 */
package flight.track.red.all.airport.info.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import flight.track.red.all.airport.info.Model.AirlineModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.R;

import java.util.List;

public class AirlineAdapter extends RecyclerView.Adapter<AirlineAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, not a copy. getItemCount and every bind read it
     * directly, so any change to it must be followed by a notify call.
     */
    private List<AirlineModel> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public AirlineAdapter(Context context, List<AirlineModel> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airline, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvAirlineName.setText(list.get(position).getName());
        holder.tvCode.setText(list.get(position).getIcao());
        // The logo drawable shows while the image loads, and it stays in place if the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo);
        // The image URL is built from getCode, not from the ICAO value shown in tvCode.
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .load("https://res.cloudinary.com/wego/w_70,h_70,f_auto,fl_lossy,q_80/v20190207/flights/airlines_square/" + list.get(position).getCode() + ".png")
                .apply(requestOptions)
                .into(holder.ivAirlineLogo);
    }

    /**
     * Swaps in a new list and rebinds every row. The new list is shared with the caller in the
     * same way as the constructor's list.
     */
    public void updateList(List<AirlineModel> addresses) {
        list = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvAirlineName, tvCode;
        ImageView ivAirlineLogo;
        LinearLayout llMainView;

        ViewHolder(View itemView) {
            super(itemView);
            tvAirlineName = itemView.findViewById(R.id.tvAirlineName);
            tvCode = itemView.findViewById(R.id.tvCode);
            ivAirlineLogo = itemView.findViewById(R.id.ivAirlineLogo);
            llMainView = itemView.findViewById(R.id.llMainView);
            llMainView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped view and the row's position as currently laid out. The listener
            // must be set before any row is clicked, or this call throws.
            onItemClickListener.OnClick(v, getLayoutPosition());
        }
    }
}
