// Stand-in for the Google Maps SDK (a renderer, not rebuilt here): a line kept by the map.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {
    public final List<LatLng> points;
    public boolean geodesic;

    public Polyline(PolylineOptions options) {
        points = options.points;
        geodesic = options.geodesic;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }
}
