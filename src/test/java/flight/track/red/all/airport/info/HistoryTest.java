/*
 * Covers the search-history screen over rows written straight into the database through DBHelper.
 * The test lists those rows, taps each one to rerun its search on the matching screen, and clears
 * the history through the confirm dialog. The rerun screens query the served flight data, so their
 * lists are awaited with waitUntil. The row count checked afterwards shows that rerunning a search
 * adds no history entry.
 */
package flight.track.red.all.airport.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import flight.track.red.all.airport.info.DatabaseHelper.DBHelper;
import flight.track.red.all.airport.info.Model.SearchHistoryModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HistoryTest extends AppTest {

    /**
     * save writes one history row with a fixed timestamp. The value keeps its two parts joined by
     * "##"; for example, LHR##JFK shows as LHR and JFK in two separate labels.
     */
    static void save(String type, String value) {
        SearchHistoryModel model = new SearchHistoryModel();
        model.setType(type);
        model.setValue(value);
        model.setDate_time("18/12/2026 09:30 AM");
        new DBHelper(RuntimeEnvironment.getApplication()).insertSearchHistory(model);
    }

    @Test
    public void savedSearchesAreListedRerunWithoutSavingAndClearedAfterYes() throws Exception {
        save("SearchByNo", "AI111##2026-12-12");
        save("SearchByRoute", "LHR##JFK");
        SearchHistoryActivity activity = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSearchHistory);
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoSearch).getVisibility());
        assertEquals(2, count(list));
        // Row 0 holds the route, which was saved last, so the list shows the newest entry first.
        assertEquals("SearchByRoute", text(row(list, 0), R.id.tvType));
        assertEquals("LHR", text(row(list, 0), R.id.tvValue));
        assertEquals("JFK", text(row(list, 0), R.id.tvValue2));
        assertEquals("18/12/2026 09:30 AM", text(row(list, 0), R.id.tvDateTime));

        // Robolectric records the activity a tap starts but does not launch it, so the test builds
        // SearchByFlightNoActivity itself from the captured intent.
        row(list, 1).performClick();
        Intent rerun = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchByFlightNoActivity.class.getName(), rerun.getComponent().getClassName());
        SearchByFlightNoActivity byNumber = Robolectric.buildActivity(SearchByFlightNoActivity.class, rerun).setup().get();
        RecyclerView found = byNumber.findViewById(R.id.rvFlightStatus);
        waitUntil(() -> found.getAdapter() != null);
        assertEquals(1, count(found));
        // The row's date comes from the second part of the saved value, reformatted by the
        // flight-status list.
        assertEquals("12 Dec 2026", text(row(found, 0), R.id.tvDate));
        row(list, 0).performClick();
        SearchByFlightRoute byRoute = Robolectric.buildActivity(SearchByFlightRoute.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView live = byRoute.findViewById(R.id.rvLiveFlight);
        waitUntil(() -> live.getAdapter() != null);
        assertEquals(2, count(live));
        // Both reruns ran and the table still holds exactly two rows, so opening a search from
        // history does not save it again.
        assertEquals(2, new DBHelper(activity).getSearchHistory().size());

        // Answering No leaves both rows in place; only Yes empties the list and brings back the
        // empty-state label.
        clearAll(activity, R.id.btnNo);
        assertEquals(2, count(list));
        clearAll(activity, R.id.btnYes);
        assertEquals(0, count((RecyclerView) activity.findViewById(R.id.rvSearchHistory)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoSearch).getVisibility());
        assertEquals(List.of(), new DBHelper(activity).getSearchHistory());
    }

    /**
     * Opens the confirm dialog, taps the given answer and idles the main looper so that work
     * posted by the click runs. It then checks that either answer dismisses the dialog.
     */
    static void clearAll(SearchHistoryActivity activity, int answer) {
        activity.findViewById(R.id.llClearAll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
