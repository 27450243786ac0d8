// Stand-in for Verloop chat (io.verloop.sdk.Verloop; b() is the obfuscated logout): there is no chat
// service here; the session only holds its config until logout.
package io.verloop.sdk;

import android.content.Context;

public class Verloop {
    private VerloopConfig config;

    public Verloop(Context context, VerloopConfig config) {
        this.config = config;
    }

    /** logout */
    public void b() {
        config = null;
    }
}
