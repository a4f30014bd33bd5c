package flight.track.red.all.airport.info.OnItemClickListener;

import android.view.View;

/**
 * Row taps of every list adapter reach the screen through this, with the tapped row's position.
 */
public interface OnItemClickListener {
    void OnClick(View v, int position);
}
