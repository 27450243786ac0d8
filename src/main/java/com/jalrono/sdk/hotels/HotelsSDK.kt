package com.jalrono.sdk.hotels

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.JalronoSdk

/** The partner's hotels pages (members named as the host app calls them). */
class HotelsSDK private constructor() {

    /** The hotels page as a fragment. */
    fun a(): Fragment = JalronoSdk.instance.fragment(PATH)

    /** Opens the hotels page. */
    fun c(activity: FragmentActivity) = JalronoSdk.instance.openWebPage(activity, PATH)

    companion object {
        private const val PATH = "hotels"

        @JvmStatic
        fun g(): HotelsSDK = HotelsSDK()
    }
}
