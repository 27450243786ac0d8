// Stand-in for com.google.android.gms.maps.model.PatternItem (Google Maps SDK; no map renderer here).
package com.google.android.gms.maps.model;

public class PatternItem {
    final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
