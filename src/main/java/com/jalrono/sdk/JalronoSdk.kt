package com.jalrono.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalrono.sdk.analytics.AnalyticsProvider
import com.jalrono.sdk.auth.PartnerAuthController
import com.jalrono.sdk.auth.PartnerTokenProvider
import com.jalrono.sdk.common.SdkHolder
import com.jalrono.sdk.ui.ThemeColors
import com.jalrono.sdk.ui.ThemeFactory
import com.jalrono.sdk.webview.WebActivity
import com.jalrono.sdk.webview.WebViewFragment

/**
 * The SDK, set up once by the host app with [init]. Its pages are the partner's web app, opened
 * in WebActivity; the partner token that signs the user in comes from the host's
 * PartnerTokenProvider.
 */
class JalronoSdk private constructor(
    val appInfo: AppInfo,
    val uiConfig: Config,
    internal val theme: ThemeColors,
    val analyticsProvider: AnalyticsProvider,
    partnerTokenProvider: PartnerTokenProvider
) {

    internal val partnerAuthController = PartnerAuthController(partnerTokenProvider)

    /**
     * Opens the partner's page at [path], relative to Config.webBaseUrl (e.g. "flights"), in
     * WebActivity. The page loads once the partner token has been obtained.
     */
    fun openWebPage(context: Context, path: String) {
        val intent = Intent(context, WebActivity::class.java).putExtra(WebViewFragment.KEY_URL, url(path))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** The partner's page at [path] as a fragment, for hosts that show it in their own screen. */
    fun fragment(path: String): Fragment =
        WebViewFragment().apply { arguments = bundleOf(WebViewFragment.KEY_URL to url(path)) }

    /** Ends the SDK session (e.g. on logout): a later init starts afresh. */
    fun shutdown() = JalronoSdk.clearInstance()

    private fun url(path: String) =
        Uri.parse(uiConfig.webBaseUrl).buildUpon().appendEncodedPath(path).build().toString()

    companion object : SdkHolder<JalronoSdk>("JalronoSdk") {

        val instance: JalronoSdk
            get() = getInstance()

        fun init(context: Context, appInfo: AppInfo, partnerTokenProvider: PartnerTokenProvider, config: Config) {
            checkNotInitialized()
            setInstance(
                JalronoSdk(
                    appInfo = appInfo,
                    uiConfig = config,
                    theme = ThemeFactory.create(context),
                    analyticsProvider = createAnalytics(context, appInfo, null),
                    partnerTokenProvider = partnerTokenProvider
                )
            )
        }
    }
}
