/*
 * Drives the two search screens against the served flight data. One searches by flight number and
 * a day picked in the date picker; the other searches by a route whose two airports come from the
 * airport picker. Each search is awaited until its list gains an adapter, and then the rows, the
 * flight id passed on a tap and the saved history are checked. Further tests cover a French
 * locale, blank fields, rebinding of a reused route row, and the time and date helpers on the
 * activity and FlightStatusAdapter.
 */
package flight.track.red.all.airport.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import flight.track.red.all.airport.info.Adapter.FlightStatusAdapter;
import flight.track.red.all.airport.info.Adapter.LiveFlightAdapter;
import flight.track.red.all.airport.info.DatabaseHelper.DBHelper;
import flight.track.red.all.airport.info.Model.LiveFlightModel;
import flight.track.red.all.airport.info.Model.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

    /** Searches a flight number on a day picked in the date picker; returns the result list. */
    static RecyclerView searchByNumber(SearchByFlightNoActivity activity, String number, int year, int month, int day) throws Exception {
        ((EditText) activity.findViewById(R.id.edFlightNo)).setText(number);
        // Tapping the date field opens a DatePickerDialog instead of taking typed text.
        activity.findViewById(R.id.edDateNo).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so the 11 passed by the tests means December,
        // which the first test reads back as month 12 in the field's yyyy-MM-dd text.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK handler fill the date field before Find is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnFindFlight).performClick();
        RecyclerView list = activity.findViewById(R.id.rvFlightStatus);
        // The adapter is set only when results arrive, so a non-null adapter marks the search as
        // finished. A search that never sets it makes waitUntil's own assert fail after 400
        // rounds.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Lists each saved search as its type and value separated by a space, in the order DBHelper
     * returns them.
     */
    static List<String> history() {
        List<String> saved = new ArrayList<>();
        for (SearchHistoryModel model : new DBHelper(RuntimeEnvironment.getApplication()).getSearchHistory()) {
            saved.add(model.getType() + " " + model.getValue());
        }
        return saved;
    }

    @Test
    public void numberAndDateListThatDaysFlightsAndAreSaved() throws Exception {
        SearchByFlightNoActivity activity = Robolectric.buildActivity(SearchByFlightNoActivity.class).setup().get();
        RecyclerView list = searchByNumber(activity, "AI111", 2026, 11, 12);
        assertEquals("2026-12-12", ((EditText) activity.findViewById(R.id.edDateNo)).getText().toString());

        assertEquals(1, count(list));
        assertEquals("AI111", text(row(list, 0), R.id.tvFlightNo));
        assertEquals("12 Dec 2026", text(row(list, 0), R.id.tvDate));
        // The city name carries a trailing space and the code carries its own parentheses, so the
        // two labels read as one phrase when shown side by side.
        assertEquals("New Delhi ", text(row(list, 0), R.id.tvFromCityName));
        assertEquals("(DEL)", text(row(list, 0), R.id.tvFromCityCode));
        assertEquals("(LHR)", text(row(list, 0), R.id.tvToCityCode));
        assertEquals("08:45 AM", text(row(list, 0), R.id.fromSchDep));
        // A missing actual departure shows as empty text in the list, unlike the "N/A" shown on
        // the details screen.
        assertEquals("", text(row(list, 0), R.id.fromActDep));
        // One search saves exactly one history row, of type SearchByNo, holding the number and the
        // date.
        assertEquals(List.of("SearchByNo AI111##2026-12-12"), history());

        row(list, 0).performClick();
        // A tap passes that row's flight id to the details screen under "flightId".
        assertEquals("3b8a2e03", shadowOf(activity).getNextStartedActivity().getStringExtra("flightId"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void aDeviceInAnotherLanguageFindsThatDaysFlights() throws Exception {
        SearchByFlightNoActivity activity = Robolectric.buildActivity(SearchByFlightNoActivity.class).setup().get();
        RecyclerView list = searchByNumber(activity, "AI111", 2026, 11, 12);
        assertEquals(1, count(list));
        assertEquals("08:45 AM", text(row(list, 0), R.id.fromSchDep));
    }

    @Test
    public void eachFlightKeepsItsOwnDepartureShownInItsOriginsZone() throws Exception {
        SearchByFlightNoActivity activity = Robolectric.buildActivity(SearchByFlightNoActivity.class).setup().get();
        // the next flight of that number has no origin time zone: it must not inherit this one's day
        RecyclerView list = searchByNumber(activity, "AI111", 2026, 11, 10);
        assertEquals(1, count(list));
        row(list, 0).performClick();
        // The id confirms that the row is the earlier flight of that number, not the next one.
        assertEquals("3b8a2e01", shadowOf(activity).getNextStartedActivity().getStringExtra("flightId"));
        // it left on time: the real departure reads as the scheduled one
        assertEquals("08:45 AM", text(row(list, 0), R.id.fromSchDep));
        assertEquals("08:45 AM", text(row(list, 0), R.id.fromActDep));
    }

    @Test
    public void routeFromThePickerListsItsLiveFlightsAndIsSaved() throws Exception {
        SearchByFlightRoute activity = Robolectric.buildActivity(SearchByFlightRoute.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Request codes 101 for the origin field and 102 for the destination tell the two results
        // apart, and pick asserts each code.
        pick(activity, R.id.edFrom, 101, "jfk");
        pick(activity, R.id.edTo, 102, "heathrow");
        // The picker hands back the airport's code, so the query "jfk" fills the field with JFK.
        assertEquals("JFK", ((EditText) activity.findViewById(R.id.edFrom)).getText().toString());
        // Swap exchanges the two fields, which is why the route saved below reads LHR then JFK.
        activity.findViewById(R.id.rlSwap).performClick();
        assertEquals("LHR", ((EditText) activity.findViewById(R.id.edFrom)).getText().toString());
        assertEquals("JFK", ((EditText) activity.findViewById(R.id.edTo)).getText().toString());

        activity.findViewById(R.id.btnSearchFlight).performClick();
        RecyclerView list = activity.findViewById(R.id.rvLiveFlight);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, count(list));
        assertEquals(List.of("SearchByRoute LHR##JFK"), history());
        // searched again: the shown rows stay as they are until the new ones come
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // A second search must keep the old adapter and its two rows in place until the new
        // response arrives.
        activity.findViewById(R.id.btnSearchFlight).performClick();
        assertEquals(2, shown.getItemCount());
        // The new results arrive as a different adapter object, and that change is how the test
        // knows the second search finished.
        waitUntil(() -> list.getAdapter() != shown);
        assertEquals(2, count(list));
        // The label joins two codes of the flight with " / ". The from and to labels keep the
        // spaces that surround the arrow in the route text.
        assertEquals("BA117 / BAW117", text(row(list, 0), R.id.tvLabel));
        assertEquals("London (LHR) ", text(row(list, 0), R.id.tvFrom));
        assertEquals(" New York (JFK)", text(row(list, 0), R.id.tvTo));
        assertEquals("AA101 / AAL101", text(row(list, 1), R.id.tvLabel));

        // a row that showed an airline's logo, bound again to a flight with no operator
        LiveFlightModel noOperator = new LiveFlightModel();
        // Splitting this route at the long arrow gives exactly the from and to texts asserted
        // above, spaces included.
        noOperator.setRoute("London (LHR) \u27f6 New York (JFK)");
        noOperator.setOperator("");
        LiveFlightAdapter adapter = new LiveFlightAdapter(activity, List.of(noOperator), activity);
        LiveFlightAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        ImageView logo = holder.itemView.findViewById(R.id.ivAirlineLogo);
        // A blue drawable placed in the logo first imitates a reused row. Binding a flight with no
        // operator must replace it with the default logo instead of leaving the earlier image.
        logo.setImageDrawable(new ColorDrawable(Color.BLUE));
        adapter.bindViewHolder(holder, 0);
        // Drawables are compared by constant state, because each getDrawable call returns a new
        // object.
        assertEquals(activity.getDrawable(R.drawable.logo).getConstantState(), logo.getDrawable().getConstantState());

        row(list, 1).performClick();
        assertEquals("3b8a2e05", shadow.getNextStartedActivity().getStringExtra("flightId"));
    }

    /** Taps a route field, narrows the picker it opens and hands the first airport's result back. */
    static void pick(SearchByFlightRoute activity, int field, int requestCode, String query) {
        // The route field opens AirportSelectionActivity for a result instead of taking typed
        // text.
        activity.findViewById(field).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // Robolectric does not run the started activity, so the picker is built from the captured
        // intent and its result is fed back by hand with receiveResult.
        Activity picker = Robolectric.buildActivity(AirportSelectionActivity.class, request.intent).setup().get();
        ((EditText) picker.findViewById(R.id.edSearch)).setText(query);
        // Typing the query narrows the airport list, so the first row is the match that gets
        // picked.
        row(picker.findViewById(R.id.rvAirportList), 0).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void anEmptyFieldGivesTheToastAndNoSearch() {
        SearchByFlightNoActivity byNumber = Robolectric.buildActivity(SearchByFlightNoActivity.class).setup().get();
        ((EditText) byNumber.findViewById(R.id.edFlightNo)).setText("AI111");
        ((EditText) byNumber.findViewById(R.id.edDateNo)).setText("  ");
        byNumber.findViewById(R.id.btnFindFlight).performClick();
        assertEquals("Please fill required all fields", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) byNumber.findViewById(R.id.rvFlightStatus)).getAdapter());

        ShadowToast.reset();
        SearchByFlightRoute byRoute = Robolectric.buildActivity(SearchByFlightRoute.class).setup().get();
        ((EditText) byRoute.findViewById(R.id.edTo)).setText("LHR");
        byRoute.findViewById(R.id.btnSearchFlight).performClick();
        assertEquals("Please fill required all fields", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) byRoute.findViewById(R.id.rvLiveFlight)).getAdapter());
        // Neither refused search saved a history row.
        assertEquals(List.of(), history());
    }

    @Test
    public void timesConvertBetweenTheirFormsAndBadInputGivesEmpty() {
        SearchByFlightNoActivity activity = Robolectric.buildActivity(SearchByFlightNoActivity.class).setup().get();
        // 1796872500 s is 2026-12-10 03:15 UTC
        assertEquals("10/Dec/2026 08:45 AM", activity.returnTime(1796872500L, "Asia/Kolkata"));
        assertEquals("09/Dec/2026 10:15 PM", activity.returnTime(1796872500L, "America/New_York"));
        // An unknown zone id raises no error and gives the UTC time unchanged.
        assertEquals("10/Dec/2026 03:15 AM", activity.returnTime(1796872500L, "No/Such_Zone"));
        // convertDate turns the display form into the yyyy-MM-dd form the date field holds, and
        // text it cannot parse, such as "N/A", gives empty text.
        assertEquals("2026-12-09", activity.convertDate("09/Dec/2026 10:15 PM"));
        assertEquals("", activity.convertDate("N/A"));

        // Only the adapter's helpers are called, so an empty list is enough; they split one
        // display string into the date and the time a row shows.
        FlightStatusAdapter adapter = new FlightStatusAdapter(activity, new ArrayList<>(), activity);
        assertEquals("09 Dec 2026", adapter.convertDate("09/Dec/2026 10:15 PM"));
        assertEquals("10:15 PM", adapter.convertTime("09/Dec/2026 10:15 PM"));
        // null and unparseable input both give empty text rather than an exception.
        assertEquals("", adapter.convertDate(null));
        assertEquals("", adapter.convertTime("N/A"));
    }
}
