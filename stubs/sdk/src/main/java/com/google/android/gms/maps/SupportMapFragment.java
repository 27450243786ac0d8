// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps SDK; no map renderer here):
// a fragment whose view is the stand-in MapView.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mapView(inflater.getContext());
    }

    private MapView mapView(android.content.Context context) {
        if (mapView == null) {
            mapView = new MapView(context);
        }
        return mapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mapView(requireContext()).getMapAsync(callback);
    }
}
