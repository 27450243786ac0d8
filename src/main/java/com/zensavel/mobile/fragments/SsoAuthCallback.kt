package com.zensavel.mobile.fragments

import android.webkit.WebView
import com.app.abhibus.R
import com.google.gson.Gson
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import org.json.JSONObject

/**
 * Answer of the trips web page's SSO request: the server's authentication reply (or null on an
 * error) is handed back to the page's callback with the page's promise id.
 */
class SsoAuthCallback(private val fragment: ABTripsFragmentNew) : ApiCallbacks.FlightAuthListener {

    override fun onResponse(response: ABFlightAuthenticationRequest) {
        deliver(JSONObject(Gson().toJson(response)))
    }

    override fun onError(message: String) {
        deliver(null)
    }

    private fun deliver(result: JSONObject?) {
        val callback = fragment.ssoCallback ?: return
        val payload = fragment.SsoResultPayload(callback, result).payload ?: return
        val webView = fragment.view?.findViewById<WebView>(R.id.webview) ?: return
        webView.evaluateJavascript("${callback.callBack}($payload)", null)
    }
}
