/*
 * Lets the user look up flights by flight number and day, and shows the matches in a list. The
 * date field opens a picker, and the find button starts GetFlightsByNumber. That task fetches a
 * JSON flight list on a background thread, turns each entry into a FlightDetailModel and keeps
 * only those whose scheduled departure falls on the chosen day. Its onPostExecute then binds the
 * list to the RecyclerView and, for new searches, stores the search through DBHelper. The field
 * flightDetailModels is shared by the task, the adapter and the row click handler. isFromHistory
 * decides whether a finished search is saved again. Starting the activity with a "value" extra
 * replays a saved search at once.
 */
package flight.track.red.all.airport.info;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import flight.track.red.all.airport.info.Adapter.FlightStatusAdapter;
import flight.track.red.all.airport.info.DatabaseHelper.DBHelper;
import flight.track.red.all.airport.info.Model.FlightDetailModel;
import flight.track.red.all.airport.info.Model.SearchHistoryModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.ads.AllAdsKey;
import flight.track.red.all.airport.info.ads.ConcentClass;
import flight.track.red.all.airport.info.ads.InterstitialAds;
import flight.track.red.all.airport.info.ads.SmallNativeBanner;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchByFlightNoActivity extends AppCompatActivity implements OnItemClickListener {
    LinearLayout btnFindFlight;
    EditText edFlightNo, edDateNo;
    public Toolbar toolbar;
    Calendar myCalendar;
    ProgressDialog progressDialog;
    RecyclerView rvFlightStatus;
    FlightStatusAdapter flightStatusAdapter;
    List<FlightDetailModel> flightDetailModels = new ArrayList<>();
    DBHelper dbHelper;
    OkHttpClient client;
    /**
     * True while the shown results come from a replayed history entry; onPostExecute reads it to
     * skip saving the same search twice.
     */
    boolean isFromHistory = false;
    FrameLayout BannerContainer;
    ImageView banner;
    ConcentClass concentClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_flight_no);

        toolbar = findViewById(R.id.toolbar);
        concentClass = new ConcentClass(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));

        // Ads and the native banner are set up only when a connection is reported, so
        // BannerContainer and banner stay null when offline.
        if (AllAdsKey.isOnline(SearchByFlightNoActivity.this)){
            InterstitialAds.ShowAd(SearchByFlightNoActivity.this);
            BannerContainer = findViewById(R.id.MainContainer);
            banner = findViewById(R.id.img_square);
            new SmallNativeBanner(SearchByFlightNoActivity.this, BannerContainer, banner);
        }

        dbHelper = new DBHelper(SearchByFlightNoActivity.this);
        myCalendar = Calendar.getInstance();
        edFlightNo = findViewById(R.id.edFlightNo);
        progressDialog = new ProgressDialog(SearchByFlightNoActivity.this);
        rvFlightStatus = findViewById(R.id.rvFlightStatus);
        btnFindFlight = findViewById(R.id.btnFindFlight);
        edDateNo = findViewById(R.id.edDateNo);
        client = new OkHttpClient();
        // Any extras mean a replay from history: "value" holds the number and date joined by "##",
        // the form onPostExecute writes. It needs the date part as the second element.
        if (getIntent().getExtras() != null) {
            isFromHistory = true;
            String data = getIntent().getStringExtra("value");
            String[] tempData = data.split("##");
            edFlightNo.setText(tempData[0]);
            edDateNo.setText(tempData[1]);
            // The search starts before the click listeners are attached, so the task reads the
            // number and date put into the fields just above.
            flightDetailModels.clear();
            new GetFlightsByNumber(client).execute();
        }
        btnFindFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must hold something other than whitespace; otherwise a toast is
                // shown and no request is made.
                if (edFlightNo.getText().toString().trim().equals("") || edDateNo.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill required all fields", Toast.LENGTH_SHORT).show();
                } else {
                    // A new list, so the list of the adapter shown now is not changed under it.
                    flightDetailModels = new ArrayList<>();
                    // A search started by hand is new, so it is saved to history even if this
                    // screen was opened from a history entry.
                    isFromHistory = false;
                    new GetFlightsByNumber(client).execute();
                }
            }
        });
        // Writing the picked day back into myCalendar makes the next picker open on the last
        // chosen date, not on today.
        final DatePickerDialog.OnDateSetListener datePickerDialog = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();

            }

        };
        edDateNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(SearchByFlightNoActivity.this, datePickerDialog, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    public void updateLabel() {

        // The field text must use the same "yyyy-MM-dd" form that convertDate produces, because
        // the result filter compares the two strings directly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        edDateNo.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    public void OnClick(View v, int position) {
        // The row position indexes flightDetailModels, the list the current adapter was built
        // from, and only the flight id is passed on, under the extra "flightId".
        Intent intent = new Intent(getApplicationContext(), FlightDetailsActivity.class);
        intent.putExtra("flightId", flightDetailModels.get(position).getFlightId());
        startActivity(intent);
    }

    /**
     * Fetches the flight list for the entered number and fills flightDetailModels. The returned
     * string is the reply, or null when the request failed; all results reach the UI through the
     * shared list.
     */
    class GetFlightsByNumber extends AsyncTask<Void, Void, String> {

        final OkHttpClient mClient;
        /**
         * The field initializer runs when the task is constructed, so the URL keeps the flight
         * number as typed at the moment the search is started, not as it is when the request runs.
         */
        final String API_URL = "https://api.flightradar24.com/common/v1/flight/list.json?query=" + edFlightNo.getText().toString() + "&fetchBy=flight&page=0&limit=100&timestamp=0&device=android";

        public GetFlightsByNumber(OkHttpClient client) {
            mClient = client;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // progressDialog is the activity field, shown on the UI thread before the background
            // work and dismissed in onPostExecute.
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.show();

        }

        @SuppressLint("WrongThread")
        @Override
        public String doInBackground(Void... params) {
            String result = null;

            try {
                // execute() blocks until the reply arrives, which is allowed here because
                // doInBackground runs off the UI thread; a network failure throws IOException and
                // leaves result null.
                Response response = mClient.newCall(new Request.Builder().url(API_URL).get().build()).execute();

                Log.d("GetFlightsByNumber", "Code: " + response.code());

                // On a non-200 status the method returns null before parsing, leaving the list empty.
                final String mResponse = response.body().string();

                if (response.code() != 200) {
                    return result;
                }
                // A reply came: the request is answered, whatever the parse below finds.
                result = mResponse;
                // The path is result, then response, then data. Any missing key throws a
                // JSONException, caught below, which ends the loop; flights added before that stay
                // in the list and the non-null result still counts as an answer.
                JSONArray jsonArray = new JSONObject(mResponse).getJSONObject("result").getJSONObject("response").getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String departure = "";

                    FlightDetailModel flightDetailModel = new FlightDetailModel();
                    JSONObject mainObject = jsonArray.getJSONObject(i);
                    JSONObject jsonObject = mainObject.getJSONObject("identification");

                    flightDetailModel.setFlightId(jsonObject.getString("id"));
                    jsonObject = jsonObject.getJSONObject("number");
                    flightDetailModel.setFlightNumber(jsonObject.getString("default"));
                    jsonObject = mainObject.getJSONObject("status");
                    flightDetailModel.setFlightStatus(jsonObject.getString("text"));
                    jsonObject = mainObject.getJSONObject("airport");
                    JSONObject origin = jsonObject.getJSONObject("origin");
                    flightDetailModel.setFromAirportName(origin.getString("name"));
                    JSONObject code = origin.getJSONObject("code");
                    JSONObject position = origin.getJSONObject("position");
                    JSONObject region = position.getJSONObject("region");
                    // The city and the airport's IATA code are joined as "City (IATA)", the same
                    // for origin and destination.
                    flightDetailModel.setFromCity(region.getString("city") + " (" + code.getString("iata") + ")");
                    JSONObject destination = jsonObject.getJSONObject("destination");
                    flightDetailModel.setToAirportName(destination.getString("name"));
                    code = destination.getJSONObject("code");
                    position = destination.getJSONObject("position");
                    region = position.getJSONObject("region");

                    flightDetailModel.setToCity(region.getString("city") + " (" + code.getString("iata") + ")");
                    jsonObject = mainObject.getJSONObject("time");
                    JSONObject jsonObject2 = jsonObject.getJSONObject("scheduled");
                    // org.json returns the text "null" from getString for a JSON null, so this
                    // string test is how a missing scheduled time is found and shown as "N/A".
                    if (jsonObject2.getString("departure").equals("null")) {
                        departure = "N/A";
                    } else {
                        try {
                            // If the origin has no timezone entry, departure stays empty.
                            // convertDate then yields an empty string, so the flight is dropped by
                            // the date filter below.
                            departure = returnTime(Long.parseLong(jsonObject2.getString("departure")), origin.getJSONObject("timezone").getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    flightDetailModel.setSchDep(departure);
                    String arrival;
                    if (jsonObject2.getString("arrival").equals("null")) {
                        arrival = "N/A";
                    } else {
                        arrival = returnTime(Long.parseLong(jsonObject2.getString("arrival")), destination.getJSONObject("timezone").getString("name"));
                    }
                    flightDetailModel.setSchArrival(arrival);
                    flightDetailModel.setFromTimeZone(destination.getJSONObject("timezone").getString("name"));
                    flightDetailModel.setToTimeZone(destination.getJSONObject("timezone").getString("name"));
                    // The real departure is formatted in the origin zone, like the scheduled one;
                    // a JSON null becomes "N/A".
                    jsonObject2 = jsonObject.getJSONObject("real");
                    if (jsonObject2.getString("departure").equals("null")) {
                        arrival = "N/A";
                    } else {
                        arrival = returnTime(Long.parseLong(jsonObject2.getString("departure")), origin.getJSONObject("timezone").getString("name"));
                    }
                    flightDetailModel.setActualDep(arrival);
                    // The estimated arrival is formatted in the destination zone; a JSON null
                    // becomes "N/A".
                    jsonObject2 = jsonObject.getJSONObject("estimated");
                    if (jsonObject2.getString("arrival").equals("null")) {
                        arrival = "N/A";
                    } else {
                        arrival = returnTime(Long.parseLong(jsonObject2.getString("arrival")), destination.getJSONObject("timezone").getString("name"));
                    }
                    flightDetailModel.setActualArrival(arrival);
                    jsonObject = mainObject.getJSONObject("airline");
                    flightDetailModel.setAirlineName(jsonObject.getString("name"));
                    jsonObject2 = jsonObject.getJSONObject("code");
                    flightDetailModel.setAirlineIata(jsonObject2.getString("icao"));
                    flightDetailModel.setAirlineCode(jsonObject2.getString("iata"));

                    // keep only flights whose scheduled departure is on the chosen date
                    if (convertDate(flightDetailModel.getSchDep()).equals(edDateNo.getText().toString())) {
                        flightDetailModels.add(flightDetailModel);
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // onPostExecute runs on the UI thread after doInBackground returns, so the toast, the
            // history insert and the adapter swap all happen there.
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A failed request (null) is told and not saved. Saved even when no flight matched. The
            // "##" separator must match the split in onCreate.
            if (result == null) {
                Toast.makeText(getApplicationContext(), AllAdsKey.loadFailed, Toast.LENGTH_LONG).show();
            } else if (!isFromHistory) {
                SearchHistoryModel searchHistoryModel = new SearchHistoryModel();
                // The type "SearchByNo" tags this row in the search history, and the value joins
                // number and date with "##".
                searchHistoryModel.setType("SearchByNo");
                searchHistoryModel.setValue(edFlightNo.getText().toString() + "##" + edDateNo.getText().toString());
                searchHistoryModel.setDate_time(getCurrentDateTime());
                System.out.println(getCurrentDateTime());
                dbHelper.insertSearchHistory(searchHistoryModel);
            }
            System.out.println(flightDetailModels.size());
            // A new adapter is built from the current list each time and given this activity as
            // its click listener, so row taps land in OnClick with positions that match the list.
            flightStatusAdapter = new FlightStatusAdapter(SearchByFlightNoActivity.this, flightDetailModels, SearchByFlightNoActivity.this);
            rvFlightStatus.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rvFlightStatus.setItemAnimator(new DefaultItemAnimator());
            rvFlightStatus.setAdapter(flightStatusAdapter);
        }

    }

    public String getCurrentDateTime() {
        // The 12-hour clock with its marker, so hour 14 is written as "02:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
        return sdf.format(new Date());
    }


    /**
     * Turns epoch seconds into text in the given zone. The value is multiplied by 1000 because
     * Date takes milliseconds, so 3600 is one hour after the epoch. TimeZone.getTimeZone falls
     * back to GMT for an unknown ID. The pattern and its English month and marker must stay the
     * ones that convertDate parses.
     */
    public String returnTime(long unixTime, String timeZone) {
        // The input is in seconds; the javadoc above covers the factor of 1000.
        Date date = new Date(unixTime * 1000);
        TimeZone tz = TimeZone.getTimeZone(timeZone);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    @SuppressLint("LongLogTag")
    public String convertDate(String dtStart) {
        String date = "";
        SimpleDateFormat format = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
        try {
            Date dt = format.parse(dtStart);

            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.format(dt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the same pattern, locale and zone handling as returnTime, so both give the same text
     * for the same seconds and zone.
     */
    public String returnDate(long unixTime, String timeZone) {
        Date date = new Date(unixTime * 1000);
        TimeZone tz = TimeZone.getTimeZone(timeZone);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() after super.onBackPressed() closes the activity even if the default back
        // handling did not.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case handled here returns true so the framework stops looking; other items go to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.change_consent:
                if (AllAdsKey.isOnline(SearchByFlightNoActivity.this)) {
                    // This local dialog hides the field of the same name, so the search progress
                    // dialog is not touched.
                    final ProgressDialog progressDialog = new ProgressDialog(SearchByFlightNoActivity.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();
                    ConsentInformation consentInformation = ConsentInformation.getInstance(SearchByFlightNoActivity.this);
                    String[] publisherIds = {"pub-0000000000000000"};
                    // The callback runs when the consent lookup ends. Both outcomes dismiss the
                    // dialog. A user in the EEA, or whose location is unknown, gets the consent
                    // form; any other user gets a toast.
                    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
                            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                progressDialog.dismiss();
                                concentClass.displayConsentForm();
                            } else {
                                progressDialog.dismiss();
                                Toast ts = Toast.makeText(getApplicationContext(), AllAdsKey.notEuUser, Toast.LENGTH_LONG);
                                ts.setGravity(Gravity.CENTER, 0, 0);
                                ts.show();
                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), errorDescription, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast ts = Toast.makeText(getApplicationContext(), AllAdsKey.enableInternet, Toast.LENGTH_LONG);
                    ts.setGravity(Gravity.CENTER, 0, 0);
                    ts.show();
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
            case R.id.rate:
                // Rating needs a connection; when offline a centered toast asks the user to enable
                // the internet.
                if (AllAdsKey.isOnline(SearchByFlightNoActivity.this)) {
                    AllAdsKey.Rate(SearchByFlightNoActivity.this);
                } else {
                    Toast ts = Toast.makeText(getApplicationContext(), AllAdsKey.enableInternet, Toast.LENGTH_LONG);
                    ts.setGravity(Gravity.CENTER, 0, 0);
                    ts.show();
                }
                return true;
            case R.id.share:
                // Sharing is started with no connection check.
                AllAdsKey.share(SearchByFlightNoActivity.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
