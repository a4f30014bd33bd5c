/*
 * Shows saved searches with their date-time, their type and two value parts, and forwards row taps
 * with the row position. For the two known types, the value is stored as two parts joined by "##",
 * and it is split back here into the two value views.
 */
package flight.track.red.all.airport.info.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import flight.track.red.all.airport.info.Model.SearchHistoryModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference. Each bind reads the entry at the given position.
     */
    private List<SearchHistoryModel> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public SearchHistoryAdapter(Context context, List<SearchHistoryModel> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Date-time and type are shown verbatim. The type string also decides how the value is
        // shown below.
        holder.tvDateTime.setText(list.get(position).getDate_time());
        holder.tvType.setText(list.get(position).getType());

        // The type match is exact and case-sensitive, and a null type throws here. Both branches
        // split the same way: "AB123##Some Air" gives "AB123" and "Some Air". A value with no "##"
        // throws at route[1]. Any type other than these two leaves tvValue and tvValue2 untouched
        // by this bind.
        if (list.get(position).getType().equals("SearchByNo")) {
            String[] route = list.get(position).getValue().split("##");
            holder.tvValue.setText(route[0]);
            holder.tvValue2.setText(route[1]);
        } else if (list.get(position).getType().equals("SearchByRoute")) {
            String[] route = list.get(position).getValue().split("##");
            holder.tvValue.setText(route[0]);
            holder.tvValue2.setText(route[1]);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvValue, tvValue2, tvDateTime, tvType;
        LinearLayout llMainView;

        ViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tvValue);
            tvValue2 = itemView.findViewById(R.id.tvValue2);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvType = itemView.findViewById(R.id.tvType);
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
