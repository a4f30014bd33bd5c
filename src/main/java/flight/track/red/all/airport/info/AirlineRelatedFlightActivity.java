/*
 * Lists the flights now tracked for one airline, whose code arrives in the "icao" intent extra.
 * Loading is two chained background tasks. GetAllFlightID fetches a feed for the airline and
 * collects the first element of each aircraft entry into flightId. Its onPostExecute then starts
 * GetFinalData, which requests details for each id in turn and appends one parsed
 * AirlineRelatedModel per answered id to airlineRelatedModelList. The loading dialog is created by
 * the first task and dismissed by the second, so GetFinalData must only run after GetAllFlightID
 * has started. Tapping a row opens FlightDetailsActivity with that row's flight id.
 */
package flight.track.red.all.airport.info;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import flight.track.red.all.airport.info.Adapter.AirlineRelatedFlightAdapter;
import flight.track.red.all.airport.info.Model.AirlineRelatedModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.ads.AllAdsKey;
import flight.track.red.all.airport.info.ads.ConcentClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirlineRelatedFlightActivity extends AppCompatActivity implements OnItemClickListener{

    Toolbar toolbar;
    ConcentClass concentClass;

    RecyclerView rvAirlineRelated;
    AirlineRelatedFlightAdapter airlineRelatedFlightAdapter;
    OkHttpClient client;
    /**
     * Filled on a worker thread by GetFinalData and only handed to the adapter in its
     * onPostExecute. OnClick indexes it by row position.
     */
    List<AirlineRelatedModel> airlineRelatedModelList=new ArrayList<>();
    String ICAO;
    /**
     * Shared by both tasks: created and shown in GetAllFlightID.onPreExecute, dismissed in
     * GetFinalData.onPostExecute.
     */
    ProgressDialog loadingDialog;

    /**
     * Written by GetAllFlightID.doInBackground and read by GetFinalData.doInBackground. The two
     * never overlap because the second task is started from the first task's onPostExecute.
     */
    List<String> flightId=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airline_related_flight);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more));
        concentClass=new ConcentClass(this);

        // One client instance serves both tasks; GetAllFlightID receives it here, and GetFinalData
        // receives the same field later.
        client=new OkHttpClient();

        // Must be set before GetAllFlightID is constructed, because that task builds its URL from
        // ICAO in a field initializer.
        ICAO=getIntent().getStringExtra("icao");

        rvAirlineRelated=findViewById(R.id.rvAirlineRelated);
        rvAirlineRelated.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Starts the chain; the second request stage is launched from this task's onPostExecute,
        // not from here.
        new GetAllFlightID(client).execute();
    }

    @Override
    public void OnClick(View view, int position) {
        Intent intent=new Intent(getApplicationContext(),FlightDetailsActivity.class);
        // Positions follow the order in which detail responses were parsed. Ids whose request or
        // parsing failed have no row, so a position need not match the same index in flightId.
        intent.putExtra("flightId",airlineRelatedModelList.get(position).getFlightId());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Second stage: turns each collected id into a row model, then shows the list and ends the
     * loading dialog.
     */
    class GetFinalData extends AsyncTask<Void, Void, String> {

        final OkHttpClient mClient;

        public GetFinalData(OkHttpClient mClient) {
            this.mClient = mClient;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(String Result) {
            super.onPostExecute(Result);
            // The dialog was shown by GetAllFlightID and is not cancelable, so this is the point
            // where it goes away.
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }

            // The adapter is built once, after every id has been tried; nothing is shown while
            // requests are running.
            airlineRelatedFlightAdapter=new AirlineRelatedFlightAdapter(AirlineRelatedFlightActivity.this,airlineRelatedModelList,AirlineRelatedFlightActivity.this);
            rvAirlineRelated.setAdapter(airlineRelatedFlightAdapter);
        }

        @Override
        public String doInBackground(Void... args) {

            // Requests run one after another on this worker thread, so total load time grows with
            // the number of ids. An empty flightId skips the loop entirely.
            for(int i=0;i<flightId.size();i++) {
                try {
                    Request request = new Request.Builder()
                            .url("https://data-live.flightradar24.com/clickhandler?flight="+flightId.get(i)+"&notrail=true&device=android")
                            .get()
                            .build();
                    // A blocking call, which is allowed here because doInBackground runs off the
                    // main thread.
                    Response response = mClient.newCall(request).execute();
                    Log.d("GetFinalData","Code: "+response.code());
                    String resultResponse = response.body().string();
                    // Any other status leaves this id out without notice.
                    if (response.code() == 200) {
                            try {
                                // The model is only added after every field is read, so one
                                // missing key throws JSONException and drops that whole flight.
                                AirlineRelatedModel relatedModel=new AirlineRelatedModel();
                                JSONObject jsonObject = new JSONObject(resultResponse);

                                JSONObject identification = jsonObject.getJSONObject("identification");
                                relatedModel.setFlightId(identification.getString("id"));

                                JSONObject number = identification.getJSONObject("number");
                                relatedModel.setFlightNo(number.getString("default"));

                                JSONObject status = jsonObject.getJSONObject("status");
                                relatedModel.setStatus(status.getString("live"));

                                JSONObject airline = jsonObject.getJSONObject("airline");
                                relatedModel.setAirLineName(airline.getString("short"));
                                // The airline code comes from the intent extra, not from the
                                // response.
                                relatedModel.setAirLineCode(ICAO);

                                JSONObject airport = jsonObject.getJSONObject("airport");
                                JSONObject origin = airport.getJSONObject("origin");
                                JSONObject code = origin.getJSONObject("code");
                                relatedModel.setFromCityCode(code.getString("iata"));

                                JSONObject position = origin.getJSONObject("position");
                                JSONObject region = position.getJSONObject("region");
                                relatedModel.setFromCity(region.getString("city"));

                                JSONObject Destination = airport.getJSONObject("destination");
                                JSONObject codeDestination = Destination.getJSONObject("code");
                                relatedModel.setToCityCode(codeDestination.getString("iata"));

                                JSONObject positionDestination = Destination.getJSONObject("position");
                                JSONObject regionDestination = positionDestination.getJSONObject("region");
                                relatedModel.setToCity(regionDestination.getString("city"));

                                airlineRelatedModelList.add(relatedModel);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // onPostExecute ignores the result, so returning null here has no effect on what is
            // shown.
            return null;
        }
    }
    class GetAllFlightID extends AsyncTask<Void, Void, String> {
        /**
         * Built when the task object is constructed. For an ICAO of "ABC", the query contains
         * "airline=ABC".
         */
        final String API_URL="https://data-live.flightradar24.com/zones/fcgi/feed.js?array=1&faa=1&airline="+ICAO+"&flags=0x1FFFF";
        final OkHttpClient mClient;

        public GetAllFlightID(OkHttpClient mClient) {
            this.mClient = mClient;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until GetFinalData finishes every request.
            loadingDialog = new ProgressDialog(AirlineRelatedFlightActivity.this);
            loadingDialog.setTitle("Loading..");
            loadingDialog.setMessage("Please Wait.....");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(String Result) {
            super.onPostExecute(Result);
            // Runs even if the id request failed, which is told. flightId is then empty, the loop in
            // GetFinalData does nothing, and an empty list is shown with the dialog dismissed.
            if (Result == null) {
                Toast.makeText(getApplicationContext(), AllAdsKey.loadFailed, Toast.LENGTH_LONG).show();
            }
            // Passes the activity's client field, which is the same instance held here as mClient.
            new GetFinalData(client).execute();
        }

        @Override
        public String doInBackground(Void... args) {
            try {
                Request request = new Request.Builder()
                        .url(API_URL)
                        .get()
                        .build();
                Response response = mClient.newCall(request).execute();
                Log.d("GetAllFlightID","Code: "+response.code());
                String resultResponse = response.body().string();
                if (response.code() == 200) {
                    try {
                        JSONObject object=new JSONObject(resultResponse);
                        // Each aircraft entry is itself an array, and its element at index 0 is
                        // stored as the flight id.
                        JSONArray aircraft=object.getJSONArray("aircraft");
                        for (int i=0;i<aircraft.length();i++){
                            JSONArray js=aircraft.getJSONArray(i);
                            flightId.add(js.getString(0));
                            System.out.println(js.getString(0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached for any 200 reply, even when parsing threw midway. A non-null result
                    // therefore does not mean any ids were collected; ids added before the error
                    // stay in flightId.
                    return resultResponse;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed request returns null, an answered one its reply. The ids reach
            // GetFinalData through flightId.
            return null;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            case R.id.change_consent:
                // Uses the AllAdsKey helper rather than this class's own isOnline.
                if (AllAdsKey.isOnline(AirlineRelatedFlightActivity.this)) {
                    final ProgressDialog progressDialog = new ProgressDialog(AirlineRelatedFlightActivity.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();
                    ConsentInformation consentInformation = ConsentInformation.getInstance(AirlineRelatedFlightActivity.this);
                    String[] publisherIds = {"pub-0000000000000000"};
                    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            // User's consent status successfully updated.
                            boolean inEea = ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown();
                            // Both branches dismiss the wait dialog before showing either the
                            // consent form or the notice.
                            if (inEea) {
                                progressDialog.dismiss();
                                concentClass.displayConsentForm();
                            } else {
                                progressDialog.dismiss();
                                Toast t = Toast.makeText(getApplicationContext(), AllAdsKey.notEuUser, Toast.LENGTH_LONG);
                                t.setGravity(Gravity.CENTER, 0, 0);
                                t.show();
                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            // User's consent status failed to update.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), errorDescription, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast t = Toast.makeText(getApplicationContext(), AllAdsKey.enableInternet, Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }

                return true;
            case R.id.rate:
                if (AllAdsKey.isOnline(this)) {
                    AllAdsKey.Rate(AirlineRelatedFlightActivity.this);
                } else {
                    Toast t = Toast.makeText(getApplicationContext(),AllAdsKey.enableInternet, Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }

                return true;
            case R.id.share:
                AllAdsKey.share(AirlineRelatedFlightActivity.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * True when an active network exists and is connected or connecting; false when there is no
     * active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
