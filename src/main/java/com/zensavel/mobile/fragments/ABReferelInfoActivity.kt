package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.prime.datamodel.ABReferralHeadings

/**
 * The referral programme's terms or FAQs: the heading tapped on the refer landing page, passed as
 * bundle "referel" holding "referTerms", with its text as the server sent it (HTML).
 */
class ABReferelInfoActivity : BaseActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abroulette)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val terms = intent.getBundleExtra("referel")?.getSerializable("referTerms") as ABReferralHeadings?
        supportActionBar?.title = terms?.heading ?: ""
        webView = findViewById<WebView>(R.id.webView)!!
        webView.loadDataWithBaseURL(null, terms?.content ?: "", "text/html", "utf-8", null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
