/*
 * Shows the airports read from the bundled airports.json asset as a searchable list. GetAirports
 * parses the asset off the main thread into airportModelList. It then builds the AirportAdapter
 * and reapplies any text already in the search box. Each edit calls filter, which rebuilds temp
 * with the airports whose country, name or state contains the text, ignoring case, and passes temp
 * to the adapter. OnClick picks the airport from temp or from the full list, depending on whether
 * the box is empty, and opens AirportDetailActivity with its ICAO code.
 */
package flight.track.red.all.airport.info;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import flight.track.red.all.airport.info.Adapter.AirportAdapter;
import flight.track.red.all.airport.info.Model.AirportModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.ads.AllAdsKey;
import flight.track.red.all.airport.info.ads.ConcentClass;
import flight.track.red.all.airport.info.ads.InterstitialAds;
import flight.track.red.all.airport.info.ads.SmallNativeBanner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirportActivity extends AppCompatActivity implements OnItemClickListener {

    Toolbar toolbar;
    ConcentClass concentClass;
    FrameLayout BannerContainer;
    ImageView banner;

    RecyclerView rvAirportList;
    AirportAdapter airportsAdapter;
    EditText edSearch;
    /**
     * Field used only by GetAirports. The consent menu item declares its own local dialog with the
     * same name.
     */
    ProgressDialog progressDialog;
    /**
     * Filled on a worker thread by GetAirports. filter and OnClick read it on the main thread.
     */
    List<AirportModel> airportModelList=new ArrayList<>();
    /**
     * Holds the result of the latest filter call and is null until the first one. OnClick
     * reads from it whenever the search box is not empty.
     */
    List<AirportModel> temp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport);

        toolbar = findViewById(R.id.toolbar);
        concentClass=new ConcentClass(AirportActivity.this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));

        rvAirportList=findViewById(R.id.rvAirportList);
        edSearch=findViewById(R.id.edSearch);
        // Loading starts before the text watcher is attached. Text entered early reaches filter
        // while airportsAdapter is still null and is reapplied after loading.
        new GetAirports().execute();

        // Ads are only requested when a network is reported; offline, the banner views stay
        // untouched.
        if (AllAdsKey.isOnline(this)) {
            InterstitialAds.ShowAd(this);
            BannerContainer = findViewById(R.id.MainContainer);
            banner = findViewById(R.id.img_square);
            new SmallNativeBanner(this, BannerContainer, banner);

        }

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Called for every edit, including clearing the box. An empty query is contained
                // in every string, so then every airport matches.
                filter(editable.toString());
            }
        });


    }

    public void filter(String text)
    {
        // A new list is made on each call, so the previous result is never mutated.
        temp = new ArrayList();
        // fields are compared in lower case, so the query must be too
        String query = text.toLowerCase();
        for(AirportModel d: airportModelList)
        {
            // City and time zone are not searched. For the text "Fra", the query is "fra", which
            // matches a country "France" through contains.
            if(d.getAirportCountry().toLowerCase().contains(query) || d.getAirportName().toLowerCase().contains(query) || d.getAirportState().toLowerCase().contains(query))
            {
                temp.add(d);
            }
        }
        //update recyclerview
        // Text restored before the airports have loaded is applied once they have.
        if (airportsAdapter != null) {
            airportsAdapter.updateList(temp);
        }
    }

    @Override
    public void OnClick(View view, int position) {
        String ICAO;
        // An empty box means the adapter shows the full list, so the position indexes
        // airportModelList. Otherwise it indexes the latest filtered list.
        if(!edSearch.getText().toString().equals("")){
            ICAO=temp.get(position).getAirportICAOCode();
        }else {
            ICAO=airportModelList.get(position).getAirportICAOCode();
        }

        Intent intent=new Intent(getApplicationContext(),AirportDetailActivity.class);
        intent.putExtra("icao",ICAO);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class GetAirports extends AsyncTask<Void, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AirportActivity.this);
            progressDialog.setMessage("Please wait... Loading");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public String doInBackground(Void... voids) {
            String json = null;
            try {
                // The whole asset is read into one buffer sized by available() and decoded as
                // UTF-8.
                InputStream is = getAssets().open("airports.json");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");
                JSONArray jsonArray = new JSONArray(json);
                for (int i=0;i<jsonArray.length();i++){
                    AirportModel airportModel=new AirportModel();
                    // Each element must have all six keys; a missing one throws JSONException and
                    // stops parsing at that airport.
                    JSONObject airport=jsonArray.getJSONObject(i);
                    airportModel.setAirportName(airport.getString("name"));
                    airportModel.setAirportCity(airport.getString("city"));
                    airportModel.setAirportState(airport.getString("state"));
                    airportModel.setAirportCountry(airport.getString("country"));
                    airportModel.setAirportTimeZone(airport.getString("tz"));
                    airportModel.setAirportICAOCode(airport.getString("icao"));
                    airportModelList.add(airportModel);
                }

            } catch (IOException | JSONException e) {
                // Airports parsed before the error stay in airportModelList and are still shown,
                // because onPostExecute ignores the returned value.
                e.printStackTrace();
                return null;
            }
            return json;
        }

        @Override
        public void onPostExecute(String json) {
            super.onPostExecute(json);
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
                // Built even when loading failed, so the list then shows whatever was parsed,
                // possibly nothing.
                airportsAdapter=new AirportAdapter(AirportActivity.this,airportModelList,AirportActivity.this);
                rvAirportList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                rvAirportList.setItemAnimator(new DefaultItemAnimator());
                rvAirportList.setAdapter(airportsAdapter);
                // Applies text typed during loading, which filter could not pass on while the
                // adapter was still null.
                filter(edSearch.getText().toString());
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
                if (AllAdsKey.isOnline(AirportActivity.this)) {
                    // A separate local dialog, closed by either consent callback.
                    final ProgressDialog progressDialog = new ProgressDialog(AirportActivity.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();
                    ConsentInformation consentInformation = ConsentInformation.getInstance(AirportActivity.this);
                    String[] publisherIds = {"pub-0000000000000000"};
                    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            // User's consent status successfully updated.
                            boolean inEea = ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown();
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
                    AllAdsKey.Rate(AirportActivity.this);
                } else {
                    Toast t = Toast.makeText(getApplicationContext(),AllAdsKey.enableInternet, Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }

                return true;
            case R.id.share:
                AllAdsKey.share(AirportActivity.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
