/*
 * Shows one airport from the bundled airports.json asset. It picks the entry whose "icao" field
 * equals the "icao" intent extra. onCreate gets the parsed array from the static readAirports,
 * which AirportSelectionActivity also calls, walks every entry, and writes eleven of the match's
 * fields into text views. A failed read or a missing key is caught and logged, and each view keeps
 * whatever text it already had.
 */
package flight.track.red.all.airport.info;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the airport of airports.json whose ICAO code arrives as the "icao" extra.
 */
public class AirportDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_detail);

        // Null when the extra is absent. equals on an entry's code then never matches, so no view
        // is filled.
        String icao = getIntent().getStringExtra("icao");
        try {
            JSONArray jsonArray = readAirports(this);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject airport = jsonArray.getJSONObject(i);
                // The loop does not stop at a match, so if two entries share a code, the texts of
                // the last one are shown.
                if (airport.getString("icao").equals(icao)) {
                    ((TextView) findViewById(R.id.tvAirportName)).setText(airport.getString("name"));
                    ((TextView) findViewById(R.id.tvAirportCode)).setText(airport.getString("icao"));
                    ((TextView) findViewById(R.id.tvStreetNumber)).setText(airport.getString("street_number"));
                    ((TextView) findViewById(R.id.tvStreetName)).setText(airport.getString("street"));
                    ((TextView) findViewById(R.id.tvAirportCity)).setText(airport.getString("city"));
                    ((TextView) findViewById(R.id.tvAirportState)).setText(airport.getString("state"));
                    ((TextView) findViewById(R.id.tvAirportCountry)).setText(airport.getString("country"));
                    ((TextView) findViewById(R.id.tvAirportPostal)).setText(airport.getString("postal_code"));
                    ((TextView) findViewById(R.id.tvAirportPhone)).setText(airport.getString("phone"));
                    ((TextView) findViewById(R.id.tvWebsite)).setText(airport.getString("website"));
                    ((TextView) findViewById(R.id.tvAirportLocation)).setText(airport.getString("latitude") + ", " + airport.getString("longitude"));
                }
            }
        } catch (IOException | JSONException e) {
            // getString throws when a matching entry lacks a key. Views set before that key keep
            // their new text, and the rest keep the layout's text.
            e.printStackTrace();
        }
    }

    /**
     * The bundled airports.json, decoded as UTF-8.
     */
    static JSONArray readAirports(Context context) throws IOException, JSONException {
        InputStream is = context.getAssets().open("airports.json");
        // The buffer is sized from available(), and the asset is read into it in a single call
        // before the stream is closed.
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        // The bytes are decoded as UTF-8 only after the whole file has been read, so a multi-byte
        // letter is never split between reads.
        return new JSONArray(new String(buffer, "UTF-8"));
    }
}
