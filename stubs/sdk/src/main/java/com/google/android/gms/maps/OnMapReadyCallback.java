// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps SDK; no map renderer here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
