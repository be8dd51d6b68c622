// Stand-in for the Google Maps SDK class of this name, whose map is drawn by Google Play services,
// which these machines lack. See README.md.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
