/*
 * Checks the flight-details screen against the flight data served in the test setup. One test
 * opens a known flight id and reads every bound label and what was drawn on the map. The other
 * opens an unknown id and expects a failure toast and an empty map. Both tests use waitUntil so
 * that the background request finishes before anything is asserted.
 */
package flight.track.red.all.airport.info;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import flight.track.red.all.airport.info.ads.AllAdsKey;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FlightDetailsTest extends AppTest {

    @Test
    public void detailsAreBoundWithAbsentValuesMarkedAndTheRouteOnTheMap() throws Exception {
        Intent intent = new Intent().putExtra("flightId", "3b8a2e03");
        FlightDetailsActivity activity = Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Labels are bound only after the request returns, so waiting until the flight number is
        // non-empty keeps the later assertions from reading views that are not yet bound.
        waitUntil(() -> !text(screen, R.id.tvFlightNo).isEmpty());

        assertEquals("AI111", text(screen, R.id.tvFlightNo));
        assertEquals("Scheduled", text(screen, R.id.tvFlightStatus));
        // the departure block shows the origin, the arrival block the destination
        assertEquals("Indira Gandhi International Airport", text(screen, R.id.depAirportName));
        assertEquals("New Delhi (DEL)", text(screen, R.id.depIataCode));
        assertEquals("3", text(screen, R.id.depTerminal));
        // A terminal or gate the data leaves out shows as "--", while a missing actual time
        // further down shows as "N/A".
        assertEquals("--", text(screen, R.id.depGate));
        assertEquals("London Heathrow Airport", text(screen, R.id.arrAirportName));
        assertEquals("London (LHR)", text(screen, R.id.arrIataCode));
        assertEquals("--", text(screen, R.id.arrTerminal));
        assertEquals("--", text(screen, R.id.arrGate));
        // departures in New Delhi's time, arrivals in London's
        assertEquals("12/Dec/2026 08:45 AM", text(screen, R.id.fromSchDep));
        assertEquals("N/A", text(screen, R.id.fromActDep));
        assertEquals("12/Dec/2026 12:35 PM", text(screen, R.id.toSchArr));
        assertEquals("N/A", text(screen, R.id.toActArr));
        assertEquals("Air India", text(screen, R.id.tvAirlineName));
        assertEquals("AIC", text(screen, R.id.ivIata));
        assertEquals("Boeing 787-8 Dreamliner", text(screen, R.id.tvAircraftName));
        assertEquals("VT-ANR", text(screen, R.id.tvRegNo));

        // A one-element array lets the lambda hand the map out. The assertions read map[0]
        // straight after getMapAsync, so they rely on the callback having run by then.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        // The route is a single polyline of two points, origin first and destination second, which
        // is why the first point's latitude and the second point's longitude are checked.
        assertEquals(2, map[0].polylines.get(0).points.size());
        assertEquals(28.5562, map[0].polylines.get(0).points.get(0).latitude, 1e-9);
        assertEquals(-0.4543, map[0].polylines.get(0).points.get(1).longitude, 1e-9);
        assertEquals("Indira Gandhi International Airport", map[0].markers.get(0).title);
        assertEquals("London Heathrow Airport", map[0].markers.get(1).title);
        // The camera is checked through the last update the map received from animateCamera.
        assertEquals(51.47, map[0].camera.target.latitude, 1e-9);
    }

    @Test
    public void aFailedRequestIsToldAndNothingIsDrawn() throws Exception {
        Intent intent = new Intent().putExtra("flightId", "no-such-flight");
        FlightDetailsActivity activity = Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup().get();
        // No label is expected to fill after a failed request, so the wait ends on the toast text
        // matching AllAdsKey.loadFailed instead.
        waitUntil(() -> AllAdsKey.loadFailed.equals(ShadowToast.getTextOfLatestToast()));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        // The map is still handed out, but nothing was added to it, so a failed load draws no line
        // and no marker.
        assertEquals(List.of(), map[0].polylines);
        assertEquals(List.of(), map[0].markers);
    }
}
