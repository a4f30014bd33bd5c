package flight.track.red.all.airport.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AirlinesTest extends AppTest {

    @Test
    public void airlinesAreListedNarrowedAndOpenTheirFlights() throws Exception {
        AirlineDetailActivity activity = Robolectric.buildActivity(AirlineDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvAirlines);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(6, count(list));

        EditText search = activity.findViewById(R.id.edSearchAirline);
        search.setText("BA");
        assertEquals(1, count(list));
        assertEquals("British Airways", text(row(list, 0), R.id.tvAirlineName));
        assertEquals("BAW", text(row(list, 0), R.id.tvCode));
        row(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirlineRelatedFlightActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BAW", next.getStringExtra("icao"));

        search.setText("");
        assertEquals(6, count(list));
    }

    @Test
    public void anAirlinesLiveFlightsAreListedAndOpenTheirDetails() throws Exception {
        Intent intent = new Intent().putExtra("icao", "BAW");
        AirlineRelatedFlightActivity activity = Robolectric.buildActivity(AirlineRelatedFlightActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvAirlineRelated);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, count(list));
        assertEquals("BA117 - British Airways", text(row(list, 0), R.id.tvLabel));
        assertEquals("London (LHR)", text(row(list, 0), R.id.tvFrom));
        assertEquals("New York (JFK)", text(row(list, 0), R.id.tvTo));
        assertEquals("BA283 - British Airways", text(row(list, 1), R.id.tvLabel));
        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3b8a2e07", next.getStringExtra("flightId"));
    }

    @Test
    public void aFailedOrBrokenAnswerLeavesOnlyTheRowsReadBeforeIt() throws Exception {
        String dataFile = System.getProperty("flightdata.file");
        Path broken = Files.createTempFile("flight-data", ".json");
        try {
            // a file the stand-in can't read: every request gets 404
            System.setProperty("flightdata.file", broken.toString());
            AirlineDetailActivity failed = Robolectric.buildActivity(AirlineDetailActivity.class).setup().get();
            RecyclerView failedList = failed.findViewById(R.id.rvAirlines);
            waitUntil(() -> failedList.getAdapter() != null);
            assertEquals(0, count(failedList));

            // the second row has no ICAO code: parsing stops there
            Files.write(broken, "{\"airlines\":[{\"Name\":\"Air India\",\"Code\":\"AI\",\"ICAO\":\"AIC\"},{\"Name\":\"Emirates\",\"Code\":\"EK\"}],\"flights\":[]}".getBytes(StandardCharsets.UTF_8));
            AirlineDetailActivity partial = Robolectric.buildActivity(AirlineDetailActivity.class).setup().get();
            RecyclerView partialList = partial.findViewById(R.id.rvAirlines);
            waitUntil(() -> partialList.getAdapter() != null);
            assertEquals(1, count(partialList));
            assertEquals("Air India", text(row(partialList, 0), R.id.tvAirlineName));
        } finally {
            System.setProperty("flightdata.file", dataFile);
            Files.delete(broken);
        }
    }
}
