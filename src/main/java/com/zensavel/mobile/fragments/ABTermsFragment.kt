/*
 * Loads a terms page into a WebView under a fixed toolbar title and records a screen view named
 * after where the screen was opened from. The page is the "termsURL" extra when present and
 * non-empty, otherwise TERMS_URL. The up arrow closes the screen.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * Terms & Conditions page (menu), or the assured programme's terms when started with "termsURL"
 * (and "isFromAssured") from the assured info sheet.
 */
class ABTermsFragment : BaseActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abroulette)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.nav_item_terms)
        // isFromAssured only chooses the analytics name. The toolbar title stays the general terms
        // title in both cases.
        AppPreferences.getInstance().trackScreenView(
            if (intent.getBooleanExtra("isFromAssured", false)) "Assured Terms" else "Terms & Conditions")
        webView = findViewById<WebView>(R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // An empty extra is treated like a missing one, so it falls back to the default page
        // rather than loading nothing.
        webView.loadUrl(intent.getStringExtra("termsURL")?.takeIf { it.isNotEmpty() } ?: TERMS_URL)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val TERMS_URL = "https://www.busapp.example/termsapp"
    }
}
