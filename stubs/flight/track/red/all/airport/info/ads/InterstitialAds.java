// Stand-in for the ad network (not rebuilt here): shows no ad.
package flight.track.red.all.airport.info.ads;

import android.app.Activity;

public class InterstitialAds {
    public static void ShowAd(Activity activity) {
    }
}
