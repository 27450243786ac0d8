// Stand-in for com.google.android.gms.maps.model.Circle (Google Maps SDK; no map renderer here): a
// circle in its map's list; remove() takes it out.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final CircleOptions options;
    private final List<Circle> owner;

    public Circle(CircleOptions options, List<Circle> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
