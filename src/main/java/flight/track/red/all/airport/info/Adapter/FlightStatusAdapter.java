/*
 * Shows flight status rows: the flight number, its status, the scheduled departure day, the origin
 * and destination each split into a name and a code, and four times for scheduled and actual
 * departure and arrival. onBindViewHolder reshapes the raw strings from each model through two
 * converters. Both converters parse the same input pattern, and one formats a date while the other
 * formats a time. A parse failure becomes empty text, but a city string without a parenthesis
 * throws during the bind.
 */
package flight.track.red.all.airport.info.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import flight.track.red.all.airport.info.Model.FlightDetailModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FlightStatusAdapter extends RecyclerView.Adapter<FlightStatusAdapter.ViewHolder> {

    private List<FlightDetailModel> list;
    private Context context;
    OnItemClickListener onItemClickListener;

    public FlightStatusAdapter(Context context, List<FlightDetailModel> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_by_no, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvFlightNo.setText(list.get(position).getFlightNumber());
        holder.tvFlightStatus.setText(list.get(position).getFlightStatus());
        // The date shown comes from the scheduled departure string, not from a separate date
        // field.
        holder.tvDate.setText(convertDate(list.get(position).getSchDep()));
        // A city string must hold a name followed by a parenthesised code. Splitting "London
        // (LHR)" on "(" gives "London " and "LHR)", so the code view gets "(LHR)" back and the
        // name keeps its trailing space. A string with no "(" throws at from[1].
        String[] from = list.get(position).getFromCity().split("\\(");
        holder.tvFromCityCode.setText("(" + from[1]);
        holder.tvFromCityName.setText(from[0]);
        String[] to = list.get(position).getToCity().split("\\(");
        holder.tvToCityCode.setText("(" + to[1]);
        holder.tvToCityName.setText(to[0]);
        // Actual times go through the same converter, so an actual time that is empty or not in
        // the input pattern shows as blank.
        holder.fromSchDep.setText(convertTime(list.get(position).getSchDep()));
        holder.fromActDep.setText(convertTime(list.get(position).getActualDep()));
        holder.toSchArr.setText(convertTime(list.get(position).getSchArrival()));
        holder.toActArr.setText(convertTime(list.get(position).getActualArrival()));
    }

    /**
     * Parses a timestamp in day/month-abbreviation/year 12-hour form and keeps only the date,
     * written as day, month abbreviation and year separated by spaces. Any exception, including a
     * parse failure, is printed and leaves the empty string as the result.
     */
    public String convertDate(String inputpattern) {
        String str = "";
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
            // Without a locale argument this format uses the device default, so the month
            // abbreviation can differ from the English input.
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
            Date date = originalFormat.parse(inputpattern);
            str = targetFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Uses the same parse as convertDate but keeps only the hour, minute and AM/PM marker in
     * 12-hour form. On failure it also returns the empty string.
     */
    public String convertTime(String inputpattern) {
        String str = "";
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
            // Also uses the default locale, which decides the text of the AM/PM marker.
            SimpleDateFormat targetFormat = new SimpleDateFormat("hh:mm a");
            Date date = originalFormat.parse(inputpattern);
            str = targetFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvFlightNo, tvDate, tvFlightStatus, tvFromCityCode, tvFromCityName, tvToCityCode, tvToCityName, fromSchDep, fromActDep, toSchArr, toActArr;
        LinearLayout rlMainView;

        ViewHolder(View itemView) {
            super(itemView);
            tvFlightNo = itemView.findViewById(R.id.tvFlightNo);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvFlightStatus = itemView.findViewById(R.id.tvFlightStatus);
            tvFromCityCode = itemView.findViewById(R.id.tvFromCityCode);
            tvFromCityName = itemView.findViewById(R.id.tvFromCityName);
            tvToCityCode = itemView.findViewById(R.id.tvToCityCode);
            tvToCityName = itemView.findViewById(R.id.tvToCityName);
            fromSchDep = itemView.findViewById(R.id.fromSchDep);
            fromActDep = itemView.findViewById(R.id.fromActDep);
            toSchArr = itemView.findViewById(R.id.toSchArr);
            toActArr = itemView.findViewById(R.id.toActArr);
            rlMainView = itemView.findViewById(R.id.rlMainView);
            rlMainView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped view and the row's laid-out position. Only rlMainView triggers
            // this.
            onItemClickListener.OnClick(v, getLayoutPosition());
        }
    }
}
