package com.payu.india

import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AnalyticsUtils {

    /**
     * Appends the SDK's own platform/name/version entry to the given analytics JSON array.
     * If parsing or building fails, the error is logged and an empty array is returned.
     */
    fun buildAnalyticsJson(analyticsData: String?): String {

        // Stays empty when the input cannot be parsed, because the assignment below never
        // completes before the exception.
        var analyticsArray = JSONArray()

        try {
            analyticsArray = if (analyticsData == null) JSONArray() else JSONArray(analyticsData)

            val sdkEntry = JSONObject()
            sdkEntry.put("platform", "android")
            sdkEntry.put("name", "coresdk")
            sdkEntry.put("version", "6.0.1")
            // Added last, after any entries already present in the input array.
            analyticsArray.put(sdkEntry)
        } catch (ex: JSONException) {
            Log.v("payu", ex.localizedMessage ?: "")
        }

        return analyticsArray.toString()
    }

}
