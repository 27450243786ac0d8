// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth): nobody
// can be signed in with Google here, so signing out always succeeds at once.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
