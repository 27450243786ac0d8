package com.jalrono.sdk.trains

import android.content.Context
import androidx.fragment.app.Fragment
import com.jalrono.sdk.JalronoSdk

/** The partner's trains pages (class and members named as the host app calls them). */
class a_2 private constructor(val environment: b_2) {

    /** The environment the trains pages run against. */
    enum class b_2 { PROD }

    /** The trains page as a fragment. */
    fun f(): Fragment = JalronoSdk.instance.fragment(PATH)

    /** Opens the trains page. */
    fun e(context: Context) = JalronoSdk.instance.openWebPage(context, PATH)

    companion object {
        private const val PATH = "trains"
        private var instance: a_2? = null

        /** Sets up the trains pages; JalronoSdk must be initialised first. */
        @JvmStatic
        fun g(environment: b_2) {
            JalronoSdk.instance
            instance = a_2(environment)
        }

        @JvmStatic
        fun e(): a_2 = instance ?: throw IllegalStateException("trains have not been initialized")
    }
}
