/*
 * Shows one flight's details. onCreate looks up the views and asks for the map. onMapReady then
 * starts GetFinalData: its onPreExecute shows a non-cancelable dialog, doInBackground fetches the
 * flight's record by the id from the launching intent and parses it into a FlightDetailModel, and
 * onPostExecute binds text, two images and a route on the map. The model, the views and googleMap
 * are activity fields that the task shares. returnTime turns the record's epoch seconds into local
 * airport times, and the toolbar menu handles up navigation, ad-consent changes, rating and
 * sharing.
 */
package flight.track.red.all.airport.info;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import flight.track.red.all.airport.info.Model.FlightDetailModel;
import flight.track.red.all.airport.info.ads.AllAdsKey;
import flight.track.red.all.airport.info.ads.ConcentClass;
import flight.track.red.all.airport.info.ads.SmallNativeBanner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that the map fragment calls onMapReady once the map can be
 * drawn on.
 */
public class FlightDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {
    Toolbar toolbar;
    /**
     * Read from the launching intent's "flightId" extra and put into the request URL unchanged.
     */
    String flightId;
    ImageView banner;
    OkHttpClient client;
    /**
     * One instance is created in onCreate. doInBackground writes it on a worker thread and
     * onPostExecute reads it on the main thread.
     */
    FlightDetailModel flightDetailModel;
    public Toolbar mToolbar;
    /**
     * Null until onMapReady assigns it.
     */
    GoogleMap googleMap;

    /**
     * Created anew by each task's onPreExecute and dismissed in its onPostExecute.
     */
    ProgressDialog loadingDialog;
    FrameLayout BannerContainer;
    ImageView ivAircraftLogo, ivAirlineLogo;

    TextView depAirportName, depIataCode, depTerminal, depGate;
    TextView arrAirportName, arrIataCode, arrTerminal, arrGate;
    TextView tvFlightNo, tvFlightStatus, fromSchDep, fromActDep, toSchArr, toActArr;
    TextView tvAirlineName, ivIata, tvAircraftName, tvRegNo;
    ConcentClass concentClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_details);

        // The native ad banner is set up only when online; otherwise BannerContainer and banner
        // stay null.
        if (AllAdsKey.isOnline(this)) {
            BannerContainer = findViewById(R.id.MainContainer);
            banner = findViewById(R.id.img_square);
            new SmallNativeBanner(this, BannerContainer, banner);
        }


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the bar for the toolbar installed just above. Its up arrow
        // arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));

        concentClass = new ConcentClass(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);


        // Printed to standard output.
        flightId = getIntent().getStringExtra("flightId");
        System.out.println(flightId);
        flightDetailModel = new FlightDetailModel();

        // One client for the activity, handed to the task's constructor.
        client = new OkHttpClient();

        arrAirportName = findViewById(R.id.arrAirportName);
        arrIataCode = findViewById(R.id.arrIataCode);
        depAirportName = findViewById(R.id.depAirportName);
        depIataCode = findViewById(R.id.depIataCode);
        depTerminal = findViewById(R.id.depTerminal);
        depGate = findViewById(R.id.depGate);
        arrTerminal = findViewById(R.id.arrTerminal);
        arrGate = findViewById(R.id.arrGate);
        tvFlightNo = findViewById(R.id.tvFlightNo);
        tvFlightStatus = findViewById(R.id.tvFlightStatus);
        fromSchDep = findViewById(R.id.fromSchDep);
        fromActDep = findViewById(R.id.fromActDep);
        toSchArr = findViewById(R.id.toSchArr);
        toActArr = findViewById(R.id.toActArr);

        tvAirlineName = findViewById(R.id.tvAirlineName);
        ivIata = findViewById(R.id.ivIata);
        ivAirlineLogo = findViewById(R.id.ivAirlineLogo);

        tvAircraftName = findViewById(R.id.tvAircraftName);
        tvRegNo = findViewById(R.id.tvRegNo);
        ivAircraftLogo = findViewById(R.id.ivAircraftLogo);

        // onMapReady stores the map and only then starts the fetch, whose onPostExecute draws on
        // it; asked for after every view is looked up, because onPostExecute writes to all of them.
        mapFragment.getMapAsync(this);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the task starts, since the task's onPostExecute draws on this field.
        this.googleMap = googleMap;
        new GetFinalData(client).execute();
    }


    /**
     * A non-static inner class, so it reads and writes the activity's fields directly. Its result
     * is the raw reply text, or null when the request failed or did not return 200.
     */
    class GetFinalData extends AsyncTask<Void, Void, String> {
        private final OkHttpClient mClient;

        public GetFinalData(final OkHttpClient client) {
            mClient = client;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the screen cannot be used until the task's onPostExecute
            // dismisses it.
            loadingDialog = new ProgressDialog(FlightDetailsActivity.this);
            loadingDialog.setTitle("Loading..");
            loadingDialog.setMessage("Please Wait.....");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses only if the dialog is still showing.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A failed request is told, and nothing is bound or drawn.
            if (s == null) {
                Toast.makeText(getApplicationContext(), AllAdsKey.loadFailed, Toast.LENGTH_LONG).show();
                return;
            }

            tvFlightNo.setText(flightDetailModel.getFlightNumber());
            tvFlightStatus.setText(flightDetailModel.getFlightStatus());
            depAirportName.setText(flightDetailModel.getFromAirportName());
            // Shows the "city (IATA)" text built in doInBackground, for example city "Paris" with
            // code "CDG" gives "Paris (CDG)".
            depIataCode.setText(flightDetailModel.getFromCity());

            arrAirportName.setText(flightDetailModel.getToAirportName());
            arrIataCode.setText(flightDetailModel.getToCity());

            // These hold either a formatted local time from returnTime or "N/A" when the record
            // had no value.
            fromSchDep.setText(flightDetailModel.getSchDep());
            fromActDep.setText(flightDetailModel.getActualDep());
            toSchArr.setText(flightDetailModel.getSchArrival());
            toActArr.setText(flightDetailModel.getActualArrival());


            depTerminal.setText(flightDetailModel.getFromTerminal());
            depGate.setText(flightDetailModel.getFromGate());
            arrTerminal.setText(flightDetailModel.getToTerminal());
            arrGate.setText(flightDetailModel.getToGate());

            tvAirlineName.setText(flightDetailModel.getAirlineName());
            ivIata.setText(flightDetailModel.getAirlineIata());

            // The same logo drawable is used as placeholder and error image for both images below.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.logo)
                    .error(R.drawable.logo);

            // The airline logo is looked up by the airline's IATA code, stored as AirlineCode:
            // code "XY" loads "XY.png" from a fixed path of 70x70 images.
            Glide.with(getApplicationContext())
                    .load("https://res.cloudinary.com/wego/w_70,h_70,f_auto,fl_lossy,q_80/v20190207/flights/airlines_square/" + flightDetailModel.getAirlineCode() + ".png")
                    .apply(requestOptions)
                    .into(ivAirlineLogo);

            tvAircraftName.setText(flightDetailModel.getAircraftName());
            tvRegNo.setText(flightDetailModel.getAircraftReg());

            System.out.println(flightDetailModel.getAircraftUrl());
            // Loads the first "large" aircraft image chosen in doInBackground.
            Glide.with(getApplicationContext())
                    .load(flightDetailModel.getAircraftUrl())
                    .apply(requestOptions)
                    .into(ivAircraftLogo);

            // The route has exactly two points, origin then destination.
            ArrayList<LatLng> points = new ArrayList<LatLng>();
            PolylineOptions lineOptions = new PolylineOptions();
            points.add(new LatLng(flightDetailModel.getFromLat(), flightDetailModel.getFromLon()));
            points.add(new LatLng(flightDetailModel.getToLat(), flightDetailModel.getToLon()));

            // Width 7 in pixels. Geodesic draws the line as a great-circle arc instead of a
            // straight line on the flat map.
            lineOptions.width(7);
            lineOptions.geodesic(true);
            lineOptions.color(getResources().getColor(R.color.black));
            lineOptions.addAll(points);

            // setGeodesic on the added polyline repeats the option already set on lineOptions.
            googleMap.addPolyline(lineOptions).setGeodesic(true);
            // Each end gets a marker titled with its airport name.
            googleMap.addMarker(new MarkerOptions().position(new LatLng(flightDetailModel.getFromLat(), flightDetailModel.getFromLon())).title(flightDetailModel.getFromAirportName()));
            googleMap.addMarker(new MarkerOptions().position(new LatLng(flightDetailModel.getToLat(), flightDetailModel.getToLon())).title(flightDetailModel.getToAirportName()));
            // onMapReady assigned googleMap before it started this task. Zoom 18 centres
            // closely on the destination airport.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(flightDetailModel.getToLat(), flightDetailModel.getToLon()), 18));

        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                final Request request = new Request.Builder()
                        .url("https://data-live.flightradar24.com/clickhandler?flight=" + flightId + "&notrail=true&device=android")
                        .get()
                        .build();


                // execute blocks until the reply arrives, which is allowed here because
                // doInBackground runs off the main thread. Network failures throw IOException,
                // caught below.
                final Response response = mClient.newCall(request).execute();
                Log.d("GetFinalData", "Code: " + response.code());
                // The body is read and printed before the status check, so it is consumed whatever
                // the code. string() also closes it.
                String temp = response.body().string();
                System.out.println(temp);
                // Only a 200 reply is parsed. Any other code falls through to return null.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(temp);
                        JSONObject identification = jsonObject.getJSONObject("identification");

                        flightDetailModel.setFlightId(identification.getString("id"));

                        JSONObject flightNumber = identification.getJSONObject("number");
                        flightDetailModel.setFlightNumber(flightNumber.getString("default"));

                        JSONObject status = jsonObject.getJSONObject("status");
                        flightDetailModel.setFlightStatus(status.getString("text"));

                        JSONObject airport = jsonObject.getJSONObject("airport");
                        JSONObject origin = airport.getJSONObject("origin");
                        flightDetailModel.setFromAirportName(origin.getString("name"));

                        JSONObject code = origin.getJSONObject("code");
                        JSONObject position = origin.getJSONObject("position");
                        JSONObject region = position.getJSONObject("region");
                        flightDetailModel.setFromLat(position.getDouble("latitude"));
                        flightDetailModel.setFromLon(position.getDouble("longitude"));
                        flightDetailModel.setFromCity(region.getString("city") + " (" + code.getString("iata") + ")");

                        JSONObject originInfo = origin.getJSONObject("info");
                        // org.json's getString gives the text "null" for a JSON null, which is
                        // shown as "--". For example, terminal null gives "--" and terminal "2"
                        // gives "2".
                        flightDetailModel.setFromTerminal((originInfo.getString("terminal").equals("null")) ? "--" : originInfo.getString("terminal"));
                        flightDetailModel.setFromGate((originInfo.getString("gate").equals("null")) ? "--" : originInfo.getString("gate"));

                        JSONObject destination = airport.getJSONObject("destination");
                        flightDetailModel.setToAirportName(destination.getString("name"));
                        JSONObject codeDestination = destination.getJSONObject("code");
                        JSONObject positionDestination = destination.getJSONObject("position");
                        JSONObject regionDestination = positionDestination.getJSONObject("region");
                        flightDetailModel.setToLat(positionDestination.getDouble("latitude"));
                        flightDetailModel.setToLon(positionDestination.getDouble("longitude"));
                        flightDetailModel.setToCity(regionDestination.getString("city") + " (" + codeDestination.getString("iata") + ")");

                        JSONObject destinationInfo = destination.getJSONObject("info");
                        flightDetailModel.setToTerminal((destinationInfo.getString("terminal").equals("null")) ? "--" : destinationInfo.getString("terminal"));
                        // The same "null" test as the lines above, written with the condition
                        // negated.
                        flightDetailModel.setToGate((!destinationInfo.getString("gate").equals("null")) ? destinationInfo.getString("gate") : "--");

                        JSONObject plan = jsonObject.getJSONObject("time");
                        JSONObject scheduled = plan.getJSONObject("scheduled");
                        // Each time is either "null", which becomes "N/A", or epoch seconds in
                        // string form, parsed and formatted in the named time zone. Departure
                        // times use the origin's "timezone" name and arrival times use the
                        // destination's.
                        flightDetailModel.setSchDep(scheduled.getString("departure").equals("null") ? "N/A" : returnTime(Long.parseLong(scheduled.getString("departure")), origin.getJSONObject("timezone").getString("name")));
                        flightDetailModel.setSchArrival(scheduled.getString("arrival").equals("null") ? "N/A" : returnTime(Long.parseLong(scheduled.getString("arrival")), destination.getJSONObject("timezone").getString("name")));

                        JSONObject real = plan.getJSONObject("real");
                        // The actual departure comes from the "real" block.
                        flightDetailModel.setActualDep(real.getString("departure").equals("null") ? "N/A" : returnTime(Long.parseLong(real.getString("departure")), origin.getJSONObject("timezone").getString("name")));

                        JSONObject estimated = plan.getJSONObject("estimated");
                        // The arrival labelled actual is taken from the "estimated" block, not
                        // from "real".
                        flightDetailModel.setActualArrival(estimated.getString("arrival").equals("null") ? "N/A" : returnTime(Long.parseLong(estimated.getString("arrival")), destination.getJSONObject("timezone").getString("name")));

                        JSONObject airline = jsonObject.getJSONObject("airline");
                        flightDetailModel.setAirlineName(airline.getString("name"));
                        JSONObject airlineCode = airline.getJSONObject("code");
                        // ivIata is given the airline's ICAO code, while the IATA code becomes
                        // AirlineCode, which keys the logo image.
                        flightDetailModel.setAirlineIata(airlineCode.getString("icao"));
                        flightDetailModel.setAirlineCode(airlineCode.getString("iata"));


                        JSONObject aircraft = jsonObject.getJSONObject("aircraft");
                        flightDetailModel.setAircraftReg(aircraft.getString("registration"));
                        JSONObject model = aircraft.getJSONObject("model");
                        flightDetailModel.setAircraftName(model.getString("text"));

                        JSONObject aircraftImages = aircraft.getJSONObject("images");
                        // Takes the first entry of the "large" array; an empty array throws
                        // JSONException.
                        flightDetailModel.setAircraftUrl(aircraftImages.getJSONArray("large").getJSONObject(0).getString("src"));

                    } catch (JSONException e) {
                        // When any key is missing, the fields set before it keep their new values
                        // and the later ones are left as they were. temp is still returned below,
                        // so onPostExecute binds the model anyway.
                        e.printStackTrace();
                    }
                    return temp;
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed request returns null, an answered one its reply; onPostExecute reads the
            // shared flightDetailModel, which doInBackground has finished writing before it runs.
            return null;
        }
    }


    /**
     * Formats epoch seconds as a wall-clock time in the given zone ID. Seconds are multiplied by
     * 1000 for Date, so 90 becomes 90000 ms. TimeZone.getTimeZone falls back to GMT for an ID it
     * does not know. The pattern gives a two-digit day, a short month name, a four-digit year and
     * a 12-hour clock with an AM/PM marker. Month names and the marker follow the default locale.
     * A new formatter is built on every call.
     */
    public String returnTime(long unixTime, String timeZone){

        Date date = new Date(unixTime * 1000L); // *1000 is to convert seconds to milliseconds
        TimeZone tz = TimeZone.getTimeZone(timeZone);
        // the format of your date
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
        sdf.setTimeZone(tz); // give a timezone reference for formatting


        return sdf.format(date);
    }

    @Override
    public void onBackPressed() {
        // finish follows the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu_main items show in the toolbar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            // Consent can be changed only when online. Otherwise a centred toast asks for an
            // internet connection.
            case R.id.change_consent:
                if (AllAdsKey.isOnline(this)) {
                    final ProgressDialog progressDialog = new ProgressDialog(FlightDetailsActivity.this);
                    progressDialog.setMessage("Please wait...");
                    // Each of the two callbacks below dismisses this dialog before it shows
                    // anything else.
                    progressDialog.show();

                    ConsentInformation consentInformation = ConsentInformation.getInstance(FlightDetailsActivity.this);
                    String[] publisherIds = {"pub-0000000000000000"};
                    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            // Users whose location is unknown count as in the EEA, so they also
                            // get the consent form.
                            boolean inEeaArea = ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown();
                            if (inEeaArea) {
                                progressDialog.dismiss();
                                // concentClass was built in onCreate with this activity.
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
            case R.id.rate:
                // Rating needs a connection, the same as changing consent.
                if (AllAdsKey.isOnline(this)) {
                    AllAdsKey.Rate(this);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), AllAdsKey.enableInternet, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                // Sharing runs without a connectivity check.
                AllAdsKey.share(this);
                return true;

            default:
                // Items not handled here go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

}
