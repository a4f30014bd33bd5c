// Stand-in for the ad network (not rebuilt here): shows no ad in the given container.
package flight.track.red.all.airport.info.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SmallNativeBanner {
    public SmallNativeBanner(Activity activity, FrameLayout container, ImageView placeholder) {
    }
}
