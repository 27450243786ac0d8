// Stand-in for com.simpl.android.fingerprint.SimplFingerprintListener (Simpl pay-later device fingerprint).
package com.simpl.android.fingerprint;

public interface SimplFingerprintListener {
    void fingerprintData(String fingerprint);
}
