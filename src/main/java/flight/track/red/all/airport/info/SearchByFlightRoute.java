/*
 * Lets the user pick a departure and an arrival airport, looks up live flights between them over
 * HTTP and lists the results, each opening a details screen when tapped. Airport names come back
 * from AirportSelectionActivity through onActivityResult under request codes 101 and 102. A search
 * runs as a GetFlightsByRoute task: doInBackground fills liveFlightModelList, and then
 * onPostExecute closes the loading dialog, may write a history entry and binds a new adapter over
 * that list. The isFromHistory flag decides whether a finished search is saved; a search replayed
 * from the launching intent is not saved again.
 */
package flight.track.red.all.airport.info;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import flight.track.red.all.airport.info.Adapter.LiveFlightAdapter;
import flight.track.red.all.airport.info.DatabaseHelper.DBHelper;
import flight.track.red.all.airport.info.Model.LiveFlightModel;
import flight.track.red.all.airport.info.Model.SearchHistoryModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.ads.AllAdsKey;
import flight.track.red.all.airport.info.ads.ConcentClass;
import flight.track.red.all.airport.info.ads.InterstitialAds;
import flight.track.red.all.airport.info.ads.SmallNativeBanner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that LiveFlightAdapter can report row taps back to this
 * activity through OnClick.
 */
public class SearchByFlightRoute extends AppCompatActivity implements OnItemClickListener {
    RelativeLayout rlSwap;
    EditText edFrom, edTo;
    LinearLayout btnSearchFlight;
    RecyclerView rvLiveFlight;
    Toolbar toolbar;
    ProgressDialog loadingDialog;
    OkHttpClient client;
    DBHelper dbHelper;
    /**
     * Shared by the background task, which adds to it, and by the adapter and OnClick, which read
     * it; a search from the button swaps in a new list before the task starts.
     */
    List<LiveFlightModel> liveFlightModelList = new ArrayList<>();
    LiveFlightAdapter liveFlightAdapter;
    /**
     * Stays true only while the current search was replayed from the intent; onPostExecute writes
     * history only when it is false.
     */
    boolean isFromHistory = false;

    FrameLayout BannerContainer;
    ImageView banner;
    ConcentClass concentClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_flight_route);

        concentClass = new ConcentClass(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));

        // Ads are set up only when online; when offline, BannerContainer and banner stay null.
        if (AllAdsKey.isOnline(this)) {
            InterstitialAds.ShowAd(this);
            BannerContainer = findViewById(R.id.MainContainer);
            banner = findViewById(R.id.img_square);
            new SmallNativeBanner(this, BannerContainer, banner);
        }


        // A single client, passed to every GetFlightsByRoute task this screen starts.
        client = new OkHttpClient();
        dbHelper = new DBHelper(this);

        rlSwap = findViewById(R.id.rlSwap);
        edFrom = findViewById(R.id.edFrom);
        edTo = findViewById(R.id.edTo);
        btnSearchFlight = findViewById(R.id.btnSearchFlight);
        rvLiveFlight = findViewById(R.id.rvLiveFlight);

        if (getIntent().getExtras() != null) {
            // A search started from the button sets it back, and that search is saved.
            isFromHistory = true;
            // The "value" extra must be present and hold "##", because both halves are read; for
            // example "A##B" fills From with "A" and To with "B".
            String values = getIntent().getStringExtra("value");
            String[] items = values.split("##");
            edFrom.setText(items[0]);
            edTo.setText(items[1]);
            liveFlightModelList.clear();
            // The task is created only after both fields are filled, because its URL is built from
            // their text at construction.
            new GetFlightsByRoute(client).execute();
        }

        edFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 sends the picked airport to From, and 102 (below) sends it to
                // To; onActivityResult tells them apart.
                startActivityForResult(new Intent(getApplicationContext(), AirportSelectionActivity.class), 101);
            }
        });

        edTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), AirportSelectionActivity.class), 102);
            }
        });

        rlSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps through a temporary string: with From "X" and To "Y", To becomes "X" and
                // then From becomes "Y".
                String temp = edTo.getText().toString();
                edTo.setText(edFrom.getText().toString());
                edFrom.setText(temp);
            }
        });

        btnSearchFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty, but the request URL uses the untrimmed
                // text.
                if (!edFrom.getText().toString().trim().equals("") && !edTo.getText().toString().trim().equals("")) {
                    // A new list, so the list of the adapter shown now is not changed under it.
                    liveFlightModelList = new ArrayList<>();
                    isFromHistory = false;
                    new GetFlightsByRoute(client).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please fill required all fields", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK writes the "MESSAGE" extra into a field; a cancelled pick leaves the
        // field as it was.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                edFrom.setText(data.getStringExtra("MESSAGE"));
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                edTo.setText(data.getStringExtra("MESSAGE"));
            }
        }
    }

    @Override
    public void OnClick(View view, int position) {
        Intent intent = new Intent(getApplicationContext(), FlightDetailsActivity.class);
        intent.putExtra("flightId", liveFlightModelList.get(position).getId());
        startActivity(intent);
    }

    /**
     * Uses the device's default locale. The hour is 12-hour (hh) and is followed by the AM/PM
     * marker.
     */
    public String getCurrentDateTime() {
        SimpleDateFormat fmtDate = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
        return fmtDate.format(new Date());
    }

    /**
     * One-shot task: onPreExecute shows a blocking dialog, doInBackground fetches and parses on a
     * worker thread, and onPostExecute updates the screen on the UI thread.
     */
    class GetFlightsByRoute extends AsyncTask<Void, Void, String> {
        final OkHttpClient mClient;
        /**
         * Captured when the task is constructed, so edits made after execute() do not change the
         * request; From "A" and To "B" give query=A-B.
         */
        final String API_URL = "https://www.flightradar24.com/v1/search/web/find?query=" + edFrom.getText().toString() + "-" + edTo.getText().toString();

        public GetFlightsByRoute(OkHttpClient mClient) {
            this.mClient = mClient;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so that onPostExecute can dismiss it; because it cannot
            // be cancelled, the user waits for the reply.
            loadingDialog = new ProgressDialog(SearchByFlightRoute.this);
            loadingDialog.setTitle("Loading..");
            loadingDialog.setMessage("Please Wait.....");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is closed first, whether the request succeeded or failed.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // A failed request (null) is told and not saved; a search that returned flights or
            // nothing is written to history.
            if (s == null) {
                Toast.makeText(getApplicationContext(), AllAdsKey.loadFailed, Toast.LENGTH_LONG).show();
            } else if (!isFromHistory) {
                SearchHistoryModel historyModel = new SearchHistoryModel();
                historyModel.setType("SearchByRoute");
                // The value is read from the fields when the reply arrives and joined with "##",
                // the same form that onCreate splits when the entry is replayed.
                historyModel.setValue(edFrom.getText().toString() + "##" + edTo.getText().toString());
                // The timestamp comes from getCurrentDateTime, so it follows the device's default
                // locale.
                historyModel.setDate_time(getCurrentDateTime());
	            System.out.println(getCurrentDateTime());
                dbHelper.insertSearchHistory(historyModel);
            }

            // A new adapter is built over the shared list after every search; the next search fills
            // a new list, so this one is not changed again.
            liveFlightAdapter = new LiveFlightAdapter(SearchByFlightRoute.this, liveFlightModelList, SearchByFlightRoute.this);
            // The layout manager and animator are set again on each search, together with the new
            // adapter.
            rvLiveFlight.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rvLiveFlight.setItemAnimator(new DefaultItemAnimator());
            rvLiveFlight.setAdapter(liveFlightAdapter);
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                Request request = new Request.Builder().url(API_URL).get().build();
                // Blocking call, which is allowed here because doInBackground runs off the UI
                // thread.
                Response response = mClient.newCall(request).execute();
                Log.d("GetFlightsByRoute", "Code: " + response.code());
                // The body is read in full before the status is checked, so even a non-200 reply
                // is consumed.
                String result = response.body().string();
                // On any non-200 status nothing is parsed, and the emptied list shows as empty.
                if (response.code() != 200) {
                    return null;
                } else {
                    try {
	                    System.out.println(result);
                        JSONObject object = new JSONObject(result);
                        JSONArray results = object.getJSONArray("results");


                        for (int i = 0; i < results.length(); i++) {
                            JSONObject resultObject = results.getJSONObject(i);

                            // Only entries whose "type" is "live" become rows; all other result
                            // types are skipped.
                            if (resultObject.getString("type").equals("live")) {
                                LiveFlightModel flightModel = new LiveFlightModel();
                                flightModel.setId(resultObject.getString("id"));
                                flightModel.setLabel(resultObject.getString("label"));
                                flightModel.setType(resultObject.getString("type"));

                                // Each field of "detail" is read as a string; a missing key throws
                                // JSONException.
                                JSONObject detailObject = resultObject.getJSONObject("detail");
                                flightModel.setLat(detailObject.getString("lat"));
                                flightModel.setLon(detailObject.getString("lon"));
                                flightModel.setFrom(detailObject.getString("schd_from"));
                                flightModel.setTo(detailObject.getString("schd_to"));
                                flightModel.setAcType(detailObject.getString("ac_type"));
                                flightModel.setRoute(detailObject.getString("route"));
                                flightModel.setReg(detailObject.getString("reg"));
                                flightModel.setCallSign(detailObject.getString("callsign"));
                                flightModel.setOperator(detailObject.getString("operator"));

                                liveFlightModelList.add(flightModel);
                            }
                        }

                    } catch (JSONException e) {
                        // A JSONException stops the loop at that entry, but the entries already
                        // added stay in the list and the reply is still returned, so the search
                        // counts as answered.
                        e.printStackTrace();
                    }
                    // The reply marks the request as answered. Results travel through
                    // liveFlightModelList, not through the return value.
                    return result;
                }

            } catch (IOException e) {
                // On a network failure the emptied list stays empty, and onPostExecute still runs.
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish() follows super.onBackPressed(), which ends the activity.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.rate:
                // Rating is offered only when online; otherwise a centred toast asks the user to
                // enable the internet.
                if (AllAdsKey.isOnline(this)) {
                    AllAdsKey.Rate(this);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), AllAdsKey.enableInternet, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.share:
                AllAdsKey.share(this);
                return true;

            case R.id.change_consent:
                if (AllAdsKey.isOnline(this)) {
                    // The dialog covers the wait for the consent update, and each callback below
                    // dismisses it.
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();
                    String pub_id = "pub-YOUR_PUBLISHER_ID";
                    ConsentInformation consentInformation = ConsentInformation.getInstance(this);
                    consentInformation.requestConsentInfoUpdate(new String[]{pub_id}, new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
                            // The consent form is shown when the request is located in the EEA or
                            // the location is unknown; any other location gets the notEuUser
                            // toast.
                            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                                progressDialog.dismiss();
                                concentClass.displayConsentForm();
                            } else {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), AllAdsKey.notEuUser, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            // On failure, the SDK's error description is shown as it is.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), errorDescription, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), AllAdsKey.enableInternet, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case android.R.id.home:
                // The toolbar's up arrow closes this screen directly.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
