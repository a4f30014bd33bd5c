/*
 * Home screen: five buttons share this activity as their click listener. onClick tells them apart
 * by view id and starts the matching screen.
 */
package flight.track.red.all.airport.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen: one button for each of the app's five screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A button must be registered here to reach onClick. A button added to the layout but not
        // wired here does nothing.
        findViewById(R.id.btnAirline).setOnClickListener(this);
        findViewById(R.id.btnAirports).setOnClickListener(this);
        findViewById(R.id.btnFlightByNo).setOnClickListener(this);
        findViewById(R.id.btnFlightByRoute).setOnClickListener(this);
        findViewById(R.id.btnSearchHistory).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no case falls through the switch without starting anything.
        switch (v.getId()) {
            case R.id.btnAirline:
                startActivity(new Intent(this, AirlineDetailActivity.class));
                break;
            case R.id.btnAirports:
                startActivity(new Intent(this, AirportActivity.class));
                break;
            case R.id.btnFlightByNo:
                startActivity(new Intent(this, SearchByFlightNoActivity.class));
                break;
            case R.id.btnFlightByRoute:
                startActivity(new Intent(this, SearchByFlightRoute.class));
                break;
            case R.id.btnSearchHistory:
                startActivity(new Intent(this, SearchHistoryActivity.class));
                break;
        }
    }
}
