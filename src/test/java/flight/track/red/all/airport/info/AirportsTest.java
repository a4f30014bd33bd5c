/*
 * Robolectric tests for the airport list, the airport detail screen and the airport picker. They
 * check counts after typing, what a tap sends on, search text restored after recreate, every
 * detail field of one airport, and the code the picker hands back. The default airports.json holds
 * twelve airports.
 */
package flight.track.red.all.airport.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AirportsTest extends AppTest {

    @Test
    public void airportsAreListedNarrowedAndOpenTheirDetails() throws Exception {
        AirportActivity activity = Robolectric.buildActivity(AirportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvAirportList);
        waitUntil(() -> list.getAdapter() != null);
        // All twelve airports are shown before anything is typed.
        assertEquals(12, count(list));

        EditText search = activity.findViewById(R.id.edSearch);
        // The search ignores case: "UNITED" leaves four airports.
        search.setText("UNITED");
        assertEquals(4, count(list));
        // "ontario" is in neither the name nor the country of the row it leaves, so this list
        // searches more fields than the two shown.
        search.setText("ontario");
        assertEquals(1, count(list));
        assertEquals("Toronto Pearson International Airport", text(row(list, 0), R.id.tvAirportName));
        assertEquals("Canada", text(row(list, 0), R.id.tvAirportCountry));
        row(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportDetailActivity.class.getName(), next.getComponent().getClassName());
        // A tap sends the airport's ICAO code, CYYZ here, as the "icao" extra.
        assertEquals("CYYZ", next.getStringExtra("icao"));

        search.setText("");
        assertEquals(12, count(list));
    }

    @Test
    public void textRestoredBeforeTheAirportsLoadNarrowsThemOnceLoaded() throws Exception {
        ActivityController<AirportActivity> controller = Robolectric.buildActivity(AirportActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.edSearch)).setText("ontario");
        // rotated: the box gets its text back while the airports load again
        controller.recreate();
        RecyclerView list = controller.get().findViewById(R.id.rvAirportList);
        waitUntil(() -> list.getAdapter() != null);
        // The restored text narrows the reloaded list to one row, and tapping it still opens CYYZ.
        assertEquals(1, count(list));
        row(list, 0).performClick();
        assertEquals("CYYZ", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("icao"));
    }

    @Test
    public void airportDetailsShowTheAirportOfTheIcaoCode() {
        Intent intent = new Intent().putExtra("icao", "KLAX");
        View screen = Robolectric.buildActivity(AirportDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("Los Angeles International Airport", text(screen, R.id.tvAirportName));
        assertEquals("KLAX", text(screen, R.id.tvAirportCode));
        // Every field is read with getString, so the street number is compared as the text "1".
        assertEquals("1", text(screen, R.id.tvStreetNumber));
        assertEquals("World Way", text(screen, R.id.tvStreetName));
        assertEquals("Los Angeles", text(screen, R.id.tvAirportCity));
        assertEquals("California", text(screen, R.id.tvAirportState));
        assertEquals("United States", text(screen, R.id.tvAirportCountry));
        assertEquals("90045", text(screen, R.id.tvAirportPostal));
        assertEquals("+1 855 463 5252", text(screen, R.id.tvAirportPhone));
        assertEquals("www.flylax.com", text(screen, R.id.tvWebsite));
        // The location joins latitude and longitude with ", ".
        assertEquals("33.9416, -118.4085", text(screen, R.id.tvAirportLocation));
    }

    @Test
    public void pickerNarrowsByNameOrCodeAndReturnsTheTappedCode() {
        Activity picker = Robolectric.buildActivity(AirportSelectionActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvAirportList);
        // The picker fills its list inside onCreate, so, unlike the airport list, no wait is
        // needed before counting.
        assertEquals(12, count(list));

        EditText search = picker.findViewById(R.id.edSearch);
        search.setText("Heath");
        assertEquals(1, count(list));
        assertEquals("LHR", text(row(list, 0), R.id.tvAirportCode));
        // "jf" matches on the code JFK, since both sides are lowercased.
        search.setText("jf");
        assertEquals(1, count(list));
        // Every name contains "airport" once lowercased, so all twelve come back.
        search.setText("AIRPORT");
        assertEquals(12, count(list));
        search.setText("international");
        // Among the "international" matches, JFK comes third in file order, at position 2 of the
        // narrowed list.
        assertEquals("John F. Kennedy International Airport", text(row(list, 2), R.id.tvAirportName));
        // The tap is resolved against the narrowed list, so the result is JFK and not the third
        // airport of the full list.
        row(list, 2).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The code comes back under "MESSAGE" with RESULT_OK, and the picker finishes.
        assertEquals("JFK", shadowOf(picker).getResultIntent().getStringExtra("MESSAGE"));
    }
}
