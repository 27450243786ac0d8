// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The code calls the
// obfuscated d(String), which is setUserId: the id is only kept, no reports are sent.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** setUserId */
    public void d(String userId) {
        this.userId = userId;
    }
}
