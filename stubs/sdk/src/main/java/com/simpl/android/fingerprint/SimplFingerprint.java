// Stand-in for Simpl's device fingerprint SDK (com.simpl.android.fingerprint, a pay-later service, not
// served): no device data is collected, so the fingerprint is empty. The app reads the static field a
// only to see that the SDK is present.
package com.simpl.android.fingerprint;

import android.content.Context;

public class SimplFingerprint {
    public static Object a;
    private static final SimplFingerprint INSTANCE = new SimplFingerprint();
    private String primaryId;
    private String secondaryId;

    private SimplFingerprint() {
    }

    public static void init(Context context, String primaryId, String secondaryId) {
        INSTANCE.primaryId = primaryId;
        INSTANCE.secondaryId = secondaryId;
    }

    public static SimplFingerprint getInstance() {
        return INSTANCE;
    }

    public void generateFingerprint(SimplFingerprintListener listener) {
        listener.fingerprintData("");
    }
}
