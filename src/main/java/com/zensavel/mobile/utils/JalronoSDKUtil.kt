/*
 * Keeps process-wide state for the Jalrono SDK and exposes static entry points that Java code can
 * call. initSdk must run first: it sets initialized, which initHotels, initTrains and shutdown
 * check before doing anything. initHotels sets the private ready flag that isReady combines with a
 * preference check, while initTrains sets trainsInitialized. Every setup step catches its
 * exceptions and leaves its flag false, and the show and open methods forward to the SDK.
 */
package com.zensavel.mobile.utils

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.abhibus.R
import com.jalrono.sdk.AppInfo
import com.jalrono.sdk.Config
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.hotels.HotelsSDK
import com.jalrono.sdk.payment.y
import java.util.UUID

class JalronoSDKUtil {

    companion object {

        @JvmStatic
        val mainFragment: Fragment?
            get() = JalronoSdk.instance.fragment("")

        @JvmStatic
        val hotelsFragment: Fragment?
            get() = hotelsSdk?.a()

        /**
         * True only after initHotels succeeded and the stored preferences report an SDK flow.
         */
        @JvmStatic
        val isReady: Boolean
            get() = ready && AppPreferences.getInstance().hasSdkFlow()

        @JvmStatic
        val trainsFragment: Fragment?
            get() = com.jalrono.sdk.trains.a_2.e().f()

        private var ready: Boolean = false

        /**
         * Set by initSdk; while false, the hotel, train and shutdown calls return early.
         */
        @JvmField
        var initialized: Boolean = false

        @JvmField
        var trainsInitialized: Boolean = false

        /**
         * Null until initHotels succeeds, so hotelsFragment returns null and showHotels does
         * nothing before then.
         */
        @JvmField
        var hotelsSdk: HotelsSDK? = null

        @JvmStatic
        fun showCovid(context: Context) {
            try {
                JalronoSdk.instance.openWebPage(context, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun shutdown() {
            try {
                // Skips shutdown when initSdk never succeeded.
                if (!initialized) {
                    return
                }

                JalronoSdk.instance.shutdown()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun initSdk(context: Context) {
            try {

                // A new random uuid is generated on every initSdk call.
                val appInfo = AppInfo(
                    "YOUR_CLIENT_ID",
                    "YOUR_API_KEY",
                    "76".toLong(),
                    context.getString(R.string.app_name),
                    uuid = UUID.randomUUID().toString()
                )

                AppPreferences.getInstance().jalronoAuthKey
                // Each init creates a fresh token provider that is handed to the SDK below.
                val partnerTokenProvider = JalronoPartnerTokenProvider()

                JalronoSdk.init(
                    context = context,
                    appInfo = appInfo,
                    partnerTokenProvider = partnerTokenProvider,
                    config = Config(context.getString(R.string.partner_web_url), false),
                )

                y.i()
                initialized = true
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure leaves initialized false, so initHotels and initTrains then report
                // not ready.
                initialized = false
            }
        }

        /**
         * Call after initSdk; it records readiness through setReady in every branch.
         */
        fun initHotels() {
            try {
                if (!initialized) {
                    setReady(false)
                    return
                }

                hotelsSdk = HotelsSDK.g()
                setReady(true)
            } catch (e: Exception) {
                e.printStackTrace()
                setReady(false)
            }
        }

        fun initTrains() {
            try {
                if (!initialized) {
                    trainsInitialized = false
                    return
                }

                // trainsInitialized becomes true only when this call returns without throwing.
                com.jalrono.sdk.trains.a_2.g(com.jalrono.sdk.trains.a_2.b_2.PROD)
                trainsInitialized = true
            } catch (e: Exception) {
                e.printStackTrace()
                trainsInitialized = false
            }
        }

        fun setReady(ready: Boolean) {
            JalronoSDKUtil.ready = ready
        }

        fun openMain(context: Context) {
            try {
                // A context that is not a FragmentActivity fails the cast; the exception is caught
                // and only printed.
                JalronoSdk.instance.openWebPage(context as FragmentActivity, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Unlike the other open methods this one has no try/catch, so errors from building the
         * request or opening the page reach the caller.
         */
        fun showFlightCrossSell(
            context: Context,
            source: String,
            destination: String,
            departDate: String
        ) {
            val fsData = com.jalrono.sdk.flights.a_2(1, 0, 0)
            val request = com.jalrono.sdk.flights.b_2(
                source,
                destination,
                departDate,
                null,
                fsData,
                "e",
                "Sampletravel_CrossSell_SERP_No_Result_ANDR"
            )
            JalronoSdk.instance.openWebPage(context, request.path)
        }

        fun showHotels(context: Context) {
            try {
                // The cast sits inside the safe call, so with no hotels SDK nothing is cast or
                // opened.
                hotelsSdk?.c(context as FragmentActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun showTrains(context: Context) {
            try {
                com.jalrono.sdk.trains.a_2.e().e(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
