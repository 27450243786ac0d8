/*
 * Shows the FAQ web page full screen in a WebView under the app toolbar, records a "FAQ" screen
 * view, and closes when the toolbar's up arrow is tapped.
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

/** The FAQ page (menu "FAQs"). */
class ABFaqFragment : BaseActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abroulette)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.nav_item_faq)
        AppPreferences.getInstance().trackScreenView("FAQ")
        webView = findViewById<WebView>(R.id.webView)!!
        // JavaScript is off by default in a WebView; it is switched on so the page's scripts run.
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // being handed to a browser app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(FAQ_URL)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val FAQ_URL = "https://www.busapp.example/faqapp"
    }
}
