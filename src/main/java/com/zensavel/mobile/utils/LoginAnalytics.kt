package com.zensavel.mobile.utils

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABLoginResponse

/** Analytics of the OTP login: the login event, the channel step and the signed-in user. */
object LoginAnalytics {

    /**
     * Logs [event] ("sign_in" / "signup") with the channel, the details the login response carries
     * (success flags, origin, channel, referral code …) and the error message when there is one.
     */
    fun logLoginEvent(channel: String?, event: String, response: ABLoginResponse?, errorMessage: String?) {
        val params = Bundle()
        params.putString("login_channel", channel ?: "")
        if (response != null) {
            val fields: JsonObject = Gson().toJsonTree(response).asJsonObject
            for ((name, value) in fields.entrySet()) {
                if (value.isJsonPrimitive) params.putString(name, value.asString)
            }
        }
        if (!errorMessage.isNullOrEmpty()) params.putString("error_message", errorMessage)
        FirebaseAnalytics.getInstance(AbhiBus.getAppContext()).logEvent(event, params)
    }

    /** Records the signed-in user's mobile number and login channel as user properties and profile. */
    fun setUserDetails(details: ABLoginResponse?, channel: String) {
        val analytics = FirebaseAnalytics.getInstance(AbhiBus.getAppContext())
        analytics.setUserProperty("login_channel", channel)
        analytics.setUserProperty("new_user", details?.isNewUser ?: "0")
        val mobile = details?.mobile
        if (!mobile.isNullOrEmpty()) {
            val profile = HashMap<String, Any>()
            profile["Identity"] = mobile
            profile["Phone"] = mobile
            profile["Login Channel"] = channel
            AbhiBus.cleverTapApi?.b0(profile)
        }
    }

    /** Logs one step ([step]) of the login through [channel], with the screen it happened on. */
    fun logChannelEvent(activity: Activity, channel: String, step: String) {
        val params = Bundle()
        params.putString("login_channel", channel)
        params.putString("step", step)
        params.putString("screen", activity.javaClass.simpleName)
        FirebaseAnalytics.getInstance(activity).logEvent("login_channel", params)
    }
}
