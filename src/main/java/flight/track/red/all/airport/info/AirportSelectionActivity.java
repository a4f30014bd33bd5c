/*
 * Lists every airport of airports.json by name and IATA code, narrows the list as the user types,
 * and hands the tapped airport's code back to the caller. onCreate builds airportsSelectModelList
 * once. The TextWatcher passes each edit to filter, which stores a fresh list in shown and gives
 * it to the adapter. OnClick looks up the tapped position in shown. Because shown starts as the
 * same list object as the full list, taps work before anything is typed.
 */
package flight.track.red.all.airport.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import flight.track.red.all.airport.info.Adapter.AirportsSelectAdapter;
import flight.track.red.all.airport.info.Model.AirportsSelectModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the route search pick an airport: a tap returns its IATA code as the "MESSAGE" extra.
 */
public class AirportSelectionActivity extends AppCompatActivity implements OnItemClickListener {
    EditText edSearch;
    RecyclerView rvAirportList;
    AirportsSelectAdapter airportsSelectAdapter;
    /**
     * The full list. It is filled only in onCreate and never narrowed, so every filter starts from
     * all airports.
     */
    List<AirportsSelectModel> airportsSelectModelList = new ArrayList<>();
    /**
     * The list the adapter shows now, which tapped positions index.
     */
    List<AirportsSelectModel> shown = airportsSelectModelList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_selection);
        edSearch = findViewById(R.id.edSearch);
        rvAirportList = findViewById(R.id.rvAirportList);

        try {
            // A read or parse failure stops filling here. Entries read before it stay in the list,
            // and the adapter is still attached below with what was gathered.
            JSONArray jsonArray = AirportDetailActivity.readAirports(this);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject airport = jsonArray.getJSONObject(i);
                AirportsSelectModel airportsSelectModel = new AirportsSelectModel();
                airportsSelectModel.setName(airport.getString("name"));
                airportsSelectModel.setCode(airport.getString("iata"));
                airportsSelectModelList.add(airportsSelectModel);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // The activity is passed both as the context and as the click listener, so row taps land
        // in OnClick below.
        airportsSelectAdapter = new AirportsSelectAdapter(this, airportsSelectModelList, this, false);
        rvAirportList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvAirportList.setAdapter(airportsSelectAdapter);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including one that empties the box. An empty query is
                // contained in every string, so it brings back the full list.
                filter(s.toString());
            }
        });
    }

    /**
     * Case-insensitive substring match on the airport's name or IATA code.
     */
    public void filter(String text) {
        String query = text.toLowerCase();
        // shown is replaced rather than cleared. At first it refers to airportsSelectModelList
        // itself, so clearing it would empty the full list.
        shown = new ArrayList<>();
        for (AirportsSelectModel d : airportsSelectModelList) {
            // Both sides are lowercased. "Heath" becomes "heath", which the picker test shows
            // matches only the LHR airport's name. "jf" matches the code "JFK". Neither name nor
            // code may be null here.
            if (d.getName().toLowerCase().contains(query) || d.getCode().toLowerCase().contains(query)) {
                shown.add(d);
            }
        }
        airportsSelectAdapter.updateList(shown);
    }

    @Override
    public void OnClick(View v, int position) {
        // position indexes shown, the list the adapter got from the last filter. Indexing the full
        // list instead would return the wrong airport once the list is narrowed.
        setResult(RESULT_OK, new Intent().putExtra("MESSAGE", shown.get(position).getCode()));
        finish();
    }
}
