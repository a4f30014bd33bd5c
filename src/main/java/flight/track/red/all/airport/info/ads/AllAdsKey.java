package flight.track.red.all.airport.info.ads;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * The toolbar menu's helpers: the connection check, the store page and the share sheet, and the
 * texts of the toasts shown when they can't be used or a request fails.
 */
public class AllAdsKey {
    public static String enableInternet = "Please turn on your internet connection";
    public static String notEuUser = "Consent is needed only in the European Economic Area";
    public static String loadFailed = "Could not load the flight data, please try again";

    /**
     * True while there is an active network that is connected or still connecting.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static void Rate(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Track live flights, airlines and airports: https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
