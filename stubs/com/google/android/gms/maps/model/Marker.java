// Stand-in for the Google Maps SDK (a renderer, not rebuilt here): a marker kept by the map.
package com.google.android.gms.maps.model;

public class Marker {
    public final LatLng position;
    public final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }
}
