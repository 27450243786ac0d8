// Stand-in for io.branch.referral.util.BranchEvent (Branch events; l is the obfuscated setDescription):
// logEvent only writes the event to the log.
package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BranchEvent {
    private final String name;
    private final Map<String, String> customData = new HashMap<>();
    private String description;

    public BranchEvent(String eventName) {
        name = eventName;
    }

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this(event.name());
    }

    /** setDescription */
    public BranchEvent l(String description) {
        this.description = description;
        return this;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public boolean logEvent(Context context) {
        Log.d("Branch", "logEvent " + name + " (" + description + ") " + customData);
        return true;
    }
}
