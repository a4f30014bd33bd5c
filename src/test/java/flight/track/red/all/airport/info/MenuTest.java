/*
 * Checks the options menu shared by the app's screens. For each screen it taps rate, change
 * consent and share while a network is present, then taps rate and change consent with no network.
 * ConsentInformation keeps the status in shared preferences here, so the chosen status can be read
 * back right after the click. A second test installs a Robolectric shadow whose update request
 * always fails and checks that the wait dialog closes and the error is shown as a toast.
 */
package flight.track.red.all.airport.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import flight.track.red.all.airport.info.ads.AllAdsKey;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

    @Test
    public void rateShareAndConsentOnEveryScreenOnlineAndOffline() {
        Class<?>[] screens = {AirlineDetailActivity.class, AirlineRelatedFlightActivity.class, AirportActivity.class, FlightDetailsActivity.class,
                SearchByFlightNoActivity.class, SearchByFlightRoute.class, SearchHistoryActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            ShadowActivity shadow = shadowOf(activity);
            ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
            // The active network is saved so it can be restored at the end of each pass; otherwise
            // every screen after the first would start offline.
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            // Drains any activity started during setup, so that the next getNextStartedActivity
            // returns the one the menu tap starts.
            shadow.getNextStartedActivity();

            shadow.clickMenuItem(R.id.rate);
            Intent rate = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("market://details?id=flight.track.red.all.airport.info", rate.getDataString());

            shadow.clickMenuItem(R.id.change_consent);
            AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(consent.isShowing());
            // Screens at even indexes answer with the positive button and those at odd indexes
            // with the negative one. Index 0 must therefore store PERSONALIZED and index 1
            // NON_PERSONALIZED, so both choices are covered across the seven screens.
            boolean personalised = i % 2 == 0;
            consent.getButton(personalised ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            // Work posted by the dialog click must run before the stored status is read back.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(personalised ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());

            // A null active network makes the device look offline; share is still expected to
            // start its chooser in this state.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            shadow.clickMenuItem(R.id.share);
            Intent share = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
            // Only the end of the shared text is checked, namely the store path of this package.
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=flight.track.red.all.airport.info"));

            ShadowToast.reset();
            shadow.clickMenuItem(R.id.rate);
            // Offline, rate starts no activity and shows the enableInternet toast instead.
            assertNull(shadow.getNextStartedActivity());
            assertEquals(AllAdsKey.enableInternet, ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // The latest dialog is kept from before the tap to show that change consent opens no
            // new dialog while offline.
            Dialog before = ShadowDialog.getLatestDialog();
            shadow.clickMenuItem(R.id.change_consent);
            assertEquals(before, ShadowDialog.getLatestDialog());
            assertEquals(AllAdsKey.enableInternet, ShadowToast.getTextOfLatestToast());
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    /** The consent SDK, failing to update the consent status. */
    @Implements(ConsentInformation.class)
    public static class FailingConsentInformation {
        @Implementation
        protected void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
            // Calls the failure callback at once with a fixed message, which the test then expects
            // to see as the toast.
            listener.onFailedToUpdateConsentInfo("Could not reach the consent server");
        }
    }

    /**
     * instrumentedPackages lets Robolectric apply the shadow to the consent classes, which lie
     * outside the Android framework; the shadow replaces requestConsentInfoUpdate only for this
     * test.
     */
    @Test
    @Config(shadows = FailingConsentInformation.class, instrumentedPackages = "com.google.ads.consent")
    public void aFailedConsentUpdateClosesTheWaitAndIsTold() {
        Activity activity = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.change_consent);
        // The latest dialog is the wait dialog shown during the update, and it must already be
        // closed once the failure has been reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Could not reach the consent server", ShadowToast.getTextOfLatestToast());
    }
}
