// Stand-in for Juspay HyperSDK (in.juspay.services.HyperServices, a payment service): preFetch, which
// would download the payment page's assets, does nothing here.
package in.juspay.services;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class HyperServices {
    private HyperServices() {
    }

    public static void preFetch(Context context, JSONObject payload) {
        Log.d("HyperServices", "preFetch skipped: no Juspay service");
    }
}
