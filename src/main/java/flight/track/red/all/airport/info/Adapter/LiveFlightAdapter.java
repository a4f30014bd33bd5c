/*
 * Lists live flights. Each row shows a label, a route split into origin and destination, and an
 * operator logo when an operator code is present. It shares the search-by-route row layout, and a
 * tap on a row's main layout reaches the caller's listener with that row's position. The list is
 * set once, at construction.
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

import flight.track.red.all.airport.info.Model.LiveFlightModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.R;

import java.util.List;

public class LiveFlightAdapter extends RecyclerView.Adapter<LiveFlightAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor. getItemCount and each bind read it directly.
     */
    private List<LiveFlightModel> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public LiveFlightAdapter(Context context, List<LiveFlightModel> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_by_route, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvLabel.setText(list.get(position).getLabel());
        // The route must contain the separator character written as a Unicode escape. Text before
        // it goes to tvFrom and text after it goes to tvTo. With no separator the array has one
        // element and arr[1] throws. With extra separators, everything past the second part is
        // dropped.
        String arr[] = list.get(position).getRoute().split("\u27f6");
        holder.tvFrom.setText(arr[0]);
        holder.tvTo.setText(arr[1]);
        // The placeholder and the error image are both the logo drawable, so a slow or failed load
        // still shows it.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo);
        // An empty operator skips the load and shows the placeholder, in place of a recycled row's
        // logo or its pending load; a null operator throws here.
        if (!list.get(position).getOperator().equals("")) {
            // The logo URL is keyed on the operator code and loaded into the row's image view,
            // bound to the stored context.
            Glide.with(context)
                    .load("https://www.flightradar24.com/static/images/data/operators/" + list.get(position).getOperator() + "_logo0.png")
                    .apply(options)
                    .into(holder.ivAirlineLogo);
        } else {
            Glide.with(context).clear(holder.ivAirlineLogo);
            holder.ivAirlineLogo.setImageResource(R.drawable.logo);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvLabel, tvFrom, tvTo;
        ImageView ivAirlineLogo;
        LinearLayout llMainView;

        ViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvFrom = itemView.findViewById(R.id.tvFrom);
            tvTo = itemView.findViewById(R.id.tvTo);
            ivAirlineLogo = itemView.findViewById(R.id.ivAirlineLogo);
            llMainView = itemView.findViewById(R.id.llMainView);
            llMainView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped view and the row's laid-out position. The listener must be
            // non-null by then.
            onItemClickListener.OnClick(v, getLayoutPosition());
        }
    }
}
