/*
 * Shows a searchable list of airlines fetched as JSON over HTTP and opens the related-flights
 * screen for the airline the user taps. onCreate sets up the toolbar, shows ads when online,
 * starts the GetAirlines task and attaches a text watcher to the search box. GetAirlines downloads
 * and parses the list off the main thread into airlineModelList, then builds the adapter on the UI
 * thread and reapplies any search text. filter stores its matches in temp and hands them to the
 * adapter, and OnClick reads from temp or the full list so a tapped position maps to the row
 * shown. The options menu handles up-navigation, rating, sharing and asking again for ad consent.
 */
package flight.track.red.all.airport.info;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import flight.track.red.all.airport.info.Adapter.AirlineAdapter;
import flight.track.red.all.airport.info.Model.AirlineModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.ads.AllAdsKey;
import flight.track.red.all.airport.info.ads.ConcentClass;
import flight.track.red.all.airport.info.ads.InterstitialAds;
import flight.track.red.all.airport.info.ads.SmallNativeBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so the adapter, given this activity as its listener, reports row
 * taps back through OnClick.
 */
public class AirlineDetailActivity extends AppCompatActivity implements OnItemClickListener {
    RecyclerView rvAirlines;
    ProgressDialog loadingDialog;
    AirlineAdapter airlineAdapter;
    EditText edSearchAirline;
    /**
     * Holds the most recent filter result; it stays null until filter first runs, from the text
     * watcher or from onPostExecute.
     */
    List<AirlineModel> temp;
    /**
     * Full airline list, appended to by GetAirlines on its worker thread and read by the adapter,
     * filter and OnClick.
     */
    List<AirlineModel> airlineModelList = new ArrayList<>();
    OkHttpClient client;
    ConcentClass concentClass;
    FrameLayout BannerContainer;
    ImageView banner;
    Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airline_detail_activity);
        concentClass = new ConcentClass(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this,R.drawable.ic_more_white));
        client = new OkHttpClient();
        rvAirlines = findViewById(R.id.rvAirlines);
        edSearchAirline = findViewById(R.id.edSearchAirline);
        // Empties the list before the fetch appends to it.
        airlineModelList.clear();
        // The interstitial and the native banner are only requested when a connection is
        // available.
        if(AllAdsKey.isOnline(this)){

            InterstitialAds.ShowAd(this);
            BannerContainer=findViewById(R.id.MainContainer);
            banner=findViewById(R.id.img_square);
            new SmallNativeBanner(AirlineDetailActivity.this, BannerContainer,banner);
        }
        // The fetch starts before the watcher is attached, so early typing reaches filter while
        // airlineAdapter may still be null.
        new GetAirlines(client).execute();
        edSearchAirline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on every edit using the whole current text.
                filter(s.toString());
            }
        });

    }

    /**
     * Lowercases the query and keeps each airline whose name, code or ICAO contains it, in list
     * order. For example, "ab" keeps an entry with Code "AB1". An empty query keeps every entry,
     * because any string contains "".
     */
    public void filter(String text){
        text = text.toLowerCase();
        // A new list is built on each call, so the previous result list is never modified.
        temp = new ArrayList();
        for(AirlineModel d: airlineModelList){
            if(d.getName().toLowerCase().contains(text) || d.getCode().toLowerCase().contains(text) || d.getIcao().toLowerCase().contains(text)){
                temp.add(d);
            }
        }
        // Text restored before the airlines have loaded is applied once they have.
        if (airlineAdapter != null) {
            airlineAdapter.updateList(temp);
        }

    }
    @Override
    public void OnClick(View v, int position) {

        String icao;

        // The adapter shows temp after any filter run, so a non-empty search box means positions
        // index temp. For example, with the full list [A, B, C] and the query "b", temp is [B],
        // and tapping position 0 must give B's ICAO, not A's.
        if (!edSearchAirline.getText().toString().equals("")) {
            icao = temp.get(position).getIcao();
        } else {
            icao = airlineModelList.get(position).getIcao();
        }
        // The chosen airline's ICAO is passed under the "icao" extra.
        Intent intent = new Intent(getApplicationContext(), AirlineRelatedFlightActivity.class);
        intent.putExtra("icao", icao);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread. The result string only signals success (non-null) or failure (null).
     */
    class GetAirlines extends AsyncTask<Void, Void, String> {

        final String API_URL = "https://www.flightradar24.com/mobile/airlines";
        /**
         * The activity's single OkHttpClient, passed in through the constructor.
         */
        final OkHttpClient mClient;

        public GetAirlines(OkHttpClient client) {
            mClient = client;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            loadingDialog = new ProgressDialog(AirlineDetailActivity.this);
            loadingDialog.setTitle("Loading..");
            loadingDialog.setMessage("Please Wait.....");
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();

        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On failure the load-failed toast is shown, but the adapter is still built over
            // whatever the list holds, possibly nothing, so the screen and search box keep
            // working.
            if (s == null) {
                Toast.makeText(getApplicationContext(), AllAdsKey.loadFailed, Toast.LENGTH_LONG).show();
            }
            airlineAdapter = new AirlineAdapter(AirlineDetailActivity.this, airlineModelList, AirlineDetailActivity.this);
            rvAirlines.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rvAirlines.setItemAnimator(new DefaultItemAnimator());
            rvAirlines.setAdapter(airlineAdapter);
            // Applies text typed during loading, which filter skipped while the adapter was null.
            filter(edSearchAirline.getText().toString());
        }

        @Override
        public String doInBackground(Void... voids) {

            String responseString = null;
            Response response = null;

            try {
                Request request = new Request.Builder()
                        .url(API_URL)
                        .get()
                        .build();
                // A blocking call, which is acceptable here because it runs on the worker thread.
                response = mClient.newCall(request).execute();
                Log.d("GetAirlines", "Code: " + response.code());
                // The body is read before the status check, so it is consumed for non-200 replies
                // too.
                responseString = response.body().string();
                // Only a 200 reply is parsed; any other code returns null and triggers the failure
                // toast.
                if (response.code() == 200) {

                    try {
                        System.out.println(responseString);
                        JSONObject jo = new JSONObject(responseString);
                        // Expects an object whose "rows" array holds objects with "Name", "Code"
                        // and "ICAO" strings; a missing key makes getString throw JSONException.
                        JSONArray jsonArray = jo.getJSONArray("rows");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AirlineModel airlineModel = new AirlineModel();
                            airlineModel.setName(jsonObject.getString("Name"));
                            airlineModel.setCode(jsonObject.getString("Code"));
                            airlineModel.setIcao(jsonObject.getString("ICAO"));
                            airlineModelList.add(airlineModel);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {

                    return null;
                }
            } catch (IOException e) {
                // A network or read failure returns null, which onPostExecute reports as a failed
                // load.
                e.printStackTrace();
                return null;
            }

            // A failed request returns null, an answered one its reply. Results reach the UI only
            // through airlineModelList.
            return responseString;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each handled item returns true to mark the event consumed; unknown ids fall through to
        // the default case.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.rate:
                // Rating is only attempted online; otherwise a centered toast asks the user to
                // enable internet.
                if(AllAdsKey.isOnline(this)){
                    AllAdsKey.Rate(this);
                }
                else {
                    Toast toast = Toast.makeText(getApplicationContext(), AllAdsKey.enableInternet,
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                AllAdsKey.share(this);
                return true;
            case R.id.change_consent:

                // The consent update needs a network request, so it is only attempted online, with
                // a dialog shown until a callback arrives.
                if (AllAdsKey.isOnline(this)) {

                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();

                    ConsentInformation consentInformation = ConsentInformation.getInstance(this);
                    // The publisher id array identifies the account whose consent status is
                    // requested.
                    String[] publisherId = {"pub-0000000000000000"};
                    consentInformation.requestConsentInfoUpdate(publisherId, new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                            // The consent form is shown only when the request location is in the
                            // EEA or unknown; otherwise the user is told consent doesn't apply.
                            // Each branch dismisses the wait dialog first.
                            if(ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
                                progressDialog.dismiss();
                                concentClass.displayConsentForm();
                            }
                            else {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), AllAdsKey.notEuUser, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER,0,0);
                                toast.show();
                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            // User's consent status failed to update.
                            progressDialog.dismiss();
                            // Shows the library's error description as the toast text.
                            Toast.makeText(getApplicationContext(), errorDescription, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), AllAdsKey.enableInternet, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }

                return true;

            default:
                // Unhandled items go to the superclass, which returns its own result.
                return super.onOptionsItemSelected(item);
        }
    }
}
