// Stand-in for Verloop chat (io.verloop.sdk.Verloop; b() is the obfuscated logout): there is no chat
// service here; the session holds its config until logout, and showChat() shows a plain message naming
// the chat user and saying that no chat service is connected.
package io.verloop.sdk;

import android.app.AlertDialog;
import android.content.Context;

public class Verloop {
    private final Context context;
    private VerloopConfig config;

    public Verloop(Context context, VerloopConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Opens the chat: here a message to the user, as no chat service is connected. */
    public void showChat() {
        if (config == null) {
            return;
        }
        String user = config.name != null && !config.name.isEmpty() ? config.name : config.userId;
        new AlertDialog.Builder(context)
                .setTitle("Chat")
                .setMessage("Hello " + user + " (" + config.userId + ").\nNo chat service is connected, so no agent can answer here.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** logout */
    public void b() {
        config = null;
    }
}
