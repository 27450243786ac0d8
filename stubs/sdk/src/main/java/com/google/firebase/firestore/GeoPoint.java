// Stand-in for com.google.firebase.firestore.GeoPoint (Cloud Firestore, see FirebaseFirestore). In a
// document's JSON it is {"latitude": .., "longitude": ..}.
package com.google.firebase.firestore;

public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
