/*
 * Shows a web page named by the intent in a WebView under a toolbar titled from "title". The up
 * arrow closes the screen, and the back key walks the page history before closing. onCreate checks
 * its preconditions before touching the WebView, so when the screen closes early webView is never
 * set.
 */
package com.zensavel.mobile.fragments

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * The web app pages (airport bus, trains, flights fallback): opens "url"; "isPostData" "1" posts the
 * user's key and mobile to it, "cache" false loads without the cache, and "loginReq" pages close
 * when no user is logged in.
 */
class ABPwaWebViewActivity : BaseActivity() {

    /**
     * Set only after the checks in onCreate pass. An early finish leaves it uninitialised, which
     * is why onBackPressed tests isInitialized.
     */
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abroulette)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("title") ?: ""
        val user = AppPreferences.getInstance().user
        val url = intent.getStringExtra("url")
        // A missing url, or a page that needs a login when no user is stored, ends the screen. The
        // return stops onCreate so nothing below runs on a finishing activity.
        if (url == null || (intent.getBooleanExtra("loginReq", false) && user == null)) {
            finish()
            return
        }
        webView = findViewById<WebView>(R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        if (!intent.getBooleanExtra("cache", true)) webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = WebViewClient()
        // The body is form-encoded, and each value goes through Uri.encode so an & or = inside the
        // key cannot split the fields. With no user the page is loaded plainly even when posting
        // was asked for.
        if (intent.getStringExtra("isPostData") == "1" && user != null) {
            webView.postUrl(url, "key=${Uri.encode(user.key)}&mobile=${Uri.encode(user.mobileNumber)}".toByteArray())
        } else {
            webView.loadUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Steps back through the page history first. The isInitialized guard covers the
        // early-finish path where webView was never assigned.
        if (::webView.isInitialized && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
