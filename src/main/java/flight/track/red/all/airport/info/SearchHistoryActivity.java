/*
 * Shows the saved search history from DBHelper in a list, with an empty-state message when there
 * is none. A tap on a row starts the search screen that matches the entry's type and passes its
 * stored value as the "value" extra, which that screen replays. Clear-all asks for confirmation in
 * a dialog, deletes the history in the database and then reloads the list from it.
 * searchHistoryModelList is replaced as a whole on every load, and both the adapter and OnClick
 * read it.
 */
package flight.track.red.all.airport.info;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import flight.track.red.all.airport.info.Adapter.SearchHistoryAdapter;
import flight.track.red.all.airport.info.DatabaseHelper.DBHelper;
import flight.track.red.all.airport.info.Model.SearchHistoryModel;
import flight.track.red.all.airport.info.OnItemClickListener.OnItemClickListener;
import flight.track.red.all.airport.info.ads.AllAdsKey;
import flight.track.red.all.airport.info.ads.ConcentClass;
import flight.track.red.all.airport.info.ads.InterstitialAds;
import flight.track.red.all.airport.info.ads.SmallNativeBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickListener so that SearchHistoryAdapter can report taps back through
 * OnClick.
 */
public class SearchHistoryActivity extends AppCompatActivity implements OnItemClickListener {
    LinearLayout llClearAll;
    TextView tvNoSearch;
    RecyclerView rvSearchHistory;
    Toolbar toolbar;
    DBHelper dbHelper;
    /**
     * The initial empty list is replaced by the database result in onCreate.
     */
    List<SearchHistoryModel> searchHistoryModelList = new ArrayList<>();
    SearchHistoryAdapter searchHistoryAdapter;
    Dialog dialog;

    FrameLayout BannerContainer;
    ImageView banner;
    ConcentClass concentClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);

        concentClass = new ConcentClass(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_white));

        if (AllAdsKey.isOnline(this)) {
            InterstitialAds.ShowAd(this);
            BannerContainer = findViewById(R.id.MainContainer);
            banner = findViewById(R.id.img_square);
            new SmallNativeBanner(this, BannerContainer, banner);
        }

        dbHelper = new DBHelper(this);
        rvSearchHistory = findViewById(R.id.rvSearchHistory);
        llClearAll = findViewById(R.id.llClearAll);
        tvNoSearch = findViewById(R.id.tvNoSearch);

        // The empty-state text is visible only when the database returns no rows.
        searchHistoryModelList = dbHelper.getSearchHistory();
        if (searchHistoryModelList.size() > 0) {
            tvNoSearch.setVisibility(View.GONE);
        } else {
            tvNoSearch.setVisibility(View.VISIBLE);
        }
        // The adapter is handed the same list that OnClick indexes, so positions match rows.
        searchHistoryAdapter = new SearchHistoryAdapter(this, searchHistoryModelList, this);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvSearchHistory.setItemAnimator(new DefaultItemAnimator());
        rvSearchHistory.setAdapter(searchHistoryAdapter);

        llClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmation();
            }
        });

    }

    public void deleteConfirmation() {
        // Kept in a field so that both button listeners can dismiss this dialog.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_clear_all);
        // A transparent window background, so only the dialog_clear_all layout's own look shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back cannot close it; only No or Yes does.
        dialog.setCancelable(false);
        dialog.show();

        LinearLayout btnNo = dialog.findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        CardView btnYes = dialog.findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


                // The list is re-read from the database after removeHistory rather than cleared in
                // memory, so the screen shows whatever the table now holds.
                dbHelper.removeHistory();
                searchHistoryModelList = dbHelper.getSearchHistory();
                if (searchHistoryModelList.size() > 0) {
                    tvNoSearch.setVisibility(View.GONE);
                } else {
                    tvNoSearch.setVisibility(View.VISIBLE);
                }
                // A new adapter over the new list; the layout manager set in onCreate stays in
                // place.
                searchHistoryAdapter = new SearchHistoryAdapter(SearchHistoryActivity.this, searchHistoryModelList, SearchHistoryActivity.this);
                rvSearchHistory.setAdapter(searchHistoryAdapter);
            }
        });
    }

    @Override
    public void OnClick(View view, int position) {
        // "SearchByNo" opens the flight-number search and "SearchByRoute" opens the route search;
        // an entry of any other type does nothing.
        if (searchHistoryModelList.get(position).getType().equals("SearchByNo")) {
            Intent intent = new Intent(getApplicationContext(), SearchByFlightNoActivity.class);
            intent.putExtra("value", searchHistoryModelList.get(position).getValue());
            startActivity(intent);
        } else if (searchHistoryModelList.get(position).getType().equals("SearchByRoute")) {
            Intent intent = new Intent(getApplicationContext(), SearchByFlightRoute.class);
            // The stored value is passed on as it is; for a route entry it is "from##to", which
            // SearchByFlightRoute splits and runs without saving it again.
            intent.putExtra("value", searchHistoryModelList.get(position).getValue());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() follows super.onBackPressed(), which ends the activity.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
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
            // Behaves the same as the menu on the route search screen: rate needs a connection,
            // share always runs.
            case R.id.rate:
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
                // The consent update runs only when online; otherwise a centred toast asks the
                // user to enable the internet.
                if (AllAdsKey.isOnline(this)) {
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
                // The toolbar's up arrow closes the screen here and returns true.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
