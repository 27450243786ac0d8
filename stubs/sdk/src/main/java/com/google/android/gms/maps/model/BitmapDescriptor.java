// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK; no map renderer
// here): the bitmap of a marker icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
