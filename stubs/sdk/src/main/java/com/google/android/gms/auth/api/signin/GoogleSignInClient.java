// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth): nobody
// can be signed in with Google here, so signing out always succeeds at once, and the sign-in intent
// names Google's sign-in screen, which no app here answers.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
