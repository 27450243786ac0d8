// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth; Google sign-in
// is a service that is not available here). GoogleSignInAccount and GoogleSignInOptions are the real
// classes from play-services-base.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
