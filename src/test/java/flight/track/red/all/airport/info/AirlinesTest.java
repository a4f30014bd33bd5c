/*
 * Robolectric tests for the airline list and an airline's live-flight list. They cover loading,
 * narrowing by search text, tapping through to the next screen, and keeping the search after the
 * activity is recreated. They also check an unreadable or half-broken data file, and that row
 * texts are never cut. Tests that swap the "flightdata.file" system property point it at a
 * temporary file and restore it in finally, so later tests read the usual data. waitUntil, count,
 * row and text are inherited helpers.
 */
package flight.track.red.all.airport.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AirlinesTest extends AppTest {

    @Test
    public void airlinesAreListedNarrowedAndOpenTheirFlights() throws Exception {
        ActivityController<AirlineDetailActivity> controller = Robolectric.buildActivity(AirlineDetailActivity.class).setup();
        AirlineDetailActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvAirlines);
        // Rows are counted only once the list has an adapter.
        waitUntil(() -> list.getAdapter() != null);
        // The default data holds six airlines.
        assertEquals(6, count(list));

        EditText search = activity.findViewById(R.id.edSearchAirline);
        search.setText("BA");
        // setText fires the search at once, so the count changes without any further wait. "BA"
        // leaves only British Airways.
        assertEquals(1, count(list));
        assertEquals("British Airways", text(row(list, 0), R.id.tvAirlineName));
        assertEquals("BAW", text(row(list, 0), R.id.tvCode));
        row(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirlineRelatedFlightActivity.class.getName(), next.getComponent().getClassName());
        // The airline screen receives the airline's ICAO code under "icao", the same extra name
        // the airport detail screen reads.
        assertEquals("BAW", next.getStringExtra("icao"));

        search.setText("");
        // Emptying the box brings back all six airlines.
        assertEquals(6, count(list));

        // rotated with text in the box: it narrows the airlines once they have loaded again
        search.setText("BA");
        // recreate rebuilds the activity. The box gets "BA" back while the airlines load again,
        // and the single row counted below shows the restored text is applied once they arrive.
        controller.recreate();
        RecyclerView again = controller.get().findViewById(R.id.rvAirlines);
        waitUntil(() -> again.getAdapter() != null);
        assertEquals(1, count(again));
    }

    @Test
    public void anAirlinesLiveFlightsAreListedAndOpenTheirDetails() throws Exception {
        // The flight list is driven by the airline's ICAO code passed as the "icao" extra.
        Intent intent = new Intent().putExtra("icao", "BAW");
        AirlineRelatedFlightActivity activity = Robolectric.buildActivity(AirlineRelatedFlightActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvAirlineRelated);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, count(list));
        // The label joins flight number and airline name with " - ", and each city shows its
        // airport code in parentheses.
        assertEquals("BA117 - British Airways", text(row(list, 0), R.id.tvLabel));
        assertEquals("London (LHR)", text(row(list, 0), R.id.tvFrom));
        assertEquals("New York (JFK)", text(row(list, 0), R.id.tvTo));
        assertEquals("BA283 - British Airways", text(row(list, 1), R.id.tvLabel));
        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen gets the flight's id, not its number BA283.
        assertEquals("3b8a2e07", next.getStringExtra("flightId"));
    }

    @Test
    public void aFailedOrBrokenAnswerLeavesOnlyTheRowsReadBeforeIt() throws Exception {
        // The current property value is saved so that finally can restore it even when an
        // assertion fails.
        String dataFile = System.getProperty("flightdata.file");
        // createTempFile leaves the file empty.
        Path broken = Files.createTempFile("flight-data", ".json");
        try {
            // a file the stand-in can't read: every request gets 404
            System.setProperty("flightdata.file", broken.toString());
            AirlineDetailActivity failed = Robolectric.buildActivity(AirlineDetailActivity.class).setup().get();
            RecyclerView failedList = failed.findViewById(R.id.rvAirlines);
            waitUntil(() -> failedList.getAdapter() != null);
            // Unreadable data still ends with an attached adapter, just with no rows.
            assertEquals(0, count(failedList));

            // the second row has no ICAO code: parsing stops there
            Files.write(broken, "{\"airlines\":[{\"Name\":\"Air India\",\"Code\":\"AI\",\"ICAO\":\"AIC\"},{\"Name\":\"Emirates\",\"Code\":\"EK\"}],\"flights\":[]}".getBytes(StandardCharsets.UTF_8));
            // The file now lists Air India in full and then Emirates without an "ICAO" key. Only
            // Air India is listed, so rows read before the broken entry survive and later ones are
            // dropped.
            AirlineDetailActivity partial = Robolectric.buildActivity(AirlineDetailActivity.class).setup().get();
            RecyclerView partialList = partial.findViewById(R.id.rvAirlines);
            waitUntil(() -> partialList.getAdapter() != null);
            assertEquals(1, count(partialList));
            assertEquals("Air India", text(row(partialList, 0), R.id.tvAirlineName));
        } finally {
            System.setProperty("flightdata.file", dataFile);
            // The temporary file is deleted only after the property stops pointing at it.
            Files.delete(broken);
        }
    }

    @Test
    public void rowsAreAsWideAsTheirTexts() throws Exception {
        String dataFile = System.getProperty("flightdata.file");
        Path longName = Files.createTempFile("flight-data", ".json");
        try {
            // a character measures 1 px here: this airline name is wider than the 48 px logo
            String data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            // Only this one airline name is lengthened, so the rest of the data and the row order
            // stay as in the default file.
            Files.write(longName, data.replace("British Airways", "British Airways, flag carrier of the United Kingdom").getBytes(StandardCharsets.UTF_8));
            System.setProperty("flightdata.file", longName.toString());
            AirlineDetailActivity airlines = Robolectric.buildActivity(AirlineDetailActivity.class).setup().get();
            RecyclerView airlineList = airlines.findViewById(R.id.rvAirlines);
            waitUntil(() -> airlineList.getAdapter() != null);
            // Row 2 is the British Airways row in the default order, so it carries the lengthened
            // name.
            assertShownWhole(row(airlineList, 2), R.id.tvAirlineName, R.id.tvCode);

            Intent intent = new Intent().putExtra("icao", "BAW");
            AirlineRelatedFlightActivity flights = Robolectric.buildActivity(AirlineRelatedFlightActivity.class, intent).setup().get();
            RecyclerView flightList = flights.findViewById(R.id.rvAirlineRelated);
            waitUntil(() -> flightList.getAdapter() != null);
            // The first BAW flight row must show its label and both cities whole.
            assertShownWhole(row(flightList, 0), R.id.tvLabel, R.id.tvFrom, R.id.tvTo);
        } finally {
            System.setProperty("flightdata.file", dataFile);
            Files.delete(longName);
        }
    }

    /**
     * For each id, the view's laid-out width must be at least the width its text needs on one line
     * with the view's paint. If it is narrower, the text is clipped or wrapped, and the message
     * names the text that was cut.
     */
    private static void assertShownWhole(View row, int... ids) {
        for (int id : ids) {
            TextView view = row.findViewById(id);
            assertTrue(view.getText() + " is cut", view.getWidth() >= Layout.getDesiredWidth(view.getText(), view.getPaint()));
        }
    }
}
