package com.jalrono.sdk.webview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.R
import com.jalrono.sdk.auth.PartnerTokenProvider
import com.jalrono.sdk.ui.ContentStatus
import com.jalrono.sdk.ui.Failed
import com.jalrono.sdk.ui.LoadableViewContainer
import com.jalrono.sdk.ui.Loading

/**
 * Shows the partner's page given by the KEY_URL argument. It first gets the partner token through
 * the SDK's PartnerAuthController (which may open the host's login screen) and then loads the page
 * with the token in the Authorization header. A spinner shows while loading and an error view
 * with retry and back buttons after a failure.
 */
class WebViewFragment : Fragment() {

    private var callbacks: ActivityCloseListener? = null
    private lateinit var loadableView: LoadableViewContainer
    private lateinit var webView: WebView
    private var pageFailed = false

    fun setCallbacks(callbacks: ActivityCloseListener) {
        this.callbacks = callbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.webview_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadableView = view.findViewById<LoadableViewContainer>(R.id.loadableView)!!
        webView = view.findViewById<WebView>(R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageFailed = false
                loadableView.status = Loading(referrer = url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (!pageFailed) loadableView.status = ContentStatus
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    pageFailed = true
                    loadableView.status = Failed(error.description?.toString())
                }
            }
        }
        loadableView.onRetry = ::signInAndLoad
        loadableView.onGoBack = { callbacks?.closeWebView() }
        signInAndLoad()
    }

    private fun signInAndLoad() {
        val url = requireArguments().getString(KEY_URL) ?: return
        loadableView.status = Loading(referrer = url)
        val sdk = JalronoSdk.instance
        val requester = PartnerTokenProvider.Requester(sdk.appInfo.clientId, PartnerTokenProvider.RequesterType.CUSTOMER)
        sdk.partnerAuthController.login(requireActivity(), requester) { result ->
            // The answer may come after the screen has gone.
            if (view == null) return@login
            result.fold(
                success = { token -> loadUrl(url, mapOf("Authorization" to "Bearer ${token.token}")) },
                failure = { error -> loadableView.status = Failed(error.message) }
            )
        }
    }

    fun loadUrl(url: String, headers: Map<String, String>?) {
        if (headers == null) webView.loadUrl(url) else webView.loadUrl(url, headers)
    }

    /** Runs a script in the page, on the UI thread. */
    fun evaluateJavascript(script: String) {
        activity?.runOnUiThread { webView.evaluateJavascript(script, null) }
    }

    /** Back steps back in the page's history, and closes the screen from its first page. */
    fun backPressedCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) webView.goBack() else callbacks?.closeWebView()
        }
    }

    @Deprecated("Activity results are forwarded by WebActivity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        JalronoSdk.instance.partnerAuthController.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /** Argument (and WebActivity extra): the URL of the page to show. */
        const val KEY_URL = "Url"
    }
}
