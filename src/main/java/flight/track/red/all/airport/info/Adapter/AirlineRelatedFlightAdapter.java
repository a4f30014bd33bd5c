/*
 * Lists flights tied to an airline. Each row shows the flight number with the airline name, the
 * origin and destination as a city plus its code, and an operator logo fetched by airline code.
 * Rows use the search-by-route row layout, and the holder wires a click on the main layout back to
 * the caller's OnItemClickListener with the row position.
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

import flight.track.red.all.airport.info.Model.AirlineRelatedModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.R;

import java.util.List;

public class AirlineRelatedFlightAdapter extends RecyclerView.Adapter<AirlineRelatedFlightAdapter.ViewHolder> {

    /**
     * Kept by reference. getItemCount and onBindViewHolder read it directly, so an outside change
     * to it shows only after a notify call on this adapter.
     */
    private List<AirlineRelatedModel> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public AirlineRelatedFlightAdapter(Context context, List<AirlineRelatedModel> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout as the live flight list, so the holder looks up the same
        // view ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_by_route, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The label reads as the flight number, a spaced dash, then the airline name, e.g. "AB123
        // - Some Air". Because this is string concatenation, a null field appears as the text
        // "null".
        holder.tvLabel.setText(list.get(position).getFlightNo() + " - " + list.get(position).getAirLineName());
        // Each endpoint reads as the city followed by its code in parentheses, e.g. "Paris (CDG)".
        holder.tvFrom.setText(list.get(position).getFromCity() + " (" + list.get(position).getFromCityCode() + ")");
        holder.tvTo.setText(list.get(position).getToCity() + " (" + list.get(position).getToCityCode() + ")");
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo);

        // The logo URL is keyed on getAirLineCode. While the image loads, and if the load fails,
        // the logo drawable from the options above is shown.
        Glide.with(context)
                .load("https://www.flightradar24.com/static/images/data/operators/" + list.get(position).getAirLineCode() + "_logo0.png")
                .apply(options)
                .into(holder.ivAirlineLogo);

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
            // Reports the tapped view and its laid-out position. The listener must be non-null
            // when a row is clicked.
            onItemClickListener.OnClick(v, getLayoutPosition());
        }
    }
}
