// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK; no map renderer here): a
// marker in its map's list; remove() takes it out.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The app's MarkerOptions set no title or snippet, so a marker has none. */
    public String getTitle() {
        return null;
    }

    public String getSnippet() {
        return null;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        owner.remove(this);
    }
}
