/*
 * Activity that shows one web page in a WebView, picking its URL from the launching intent. The
 * URL is chosen in this order: a non-empty "termsLink" extra, then the free cancellation page when
 * the "TAG" extra names the passenger info screen, then the privacy page. Each choice also sets
 * the toolbar title and logs a screen name. loadContent checks connectivity before loading. When
 * offline, the dialog either closes the screen or calls loadContent again.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABPrivacyPolicyFragment : BaseActivity(){

    private var webView: WebView? = null
    private var utils: AppPreferences? = null
    private var pageUrl: String? = null
    private var tag: String? = null
    private var termsLink: String? = null
    private val className = this::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abroulette)

        utils = AppPreferences.getInstance()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        invalidateOptionsMenu()
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)

        // Missing extras make bundle!! throw, and the catch leaves tag and termsLink null, so the
        // privacy page is chosen.
        try{
            val bundle = intent.extras
            tag = bundle!!.getString("TAG")
            termsLink= bundle.getString("termsLink")
        }catch (e: Exception){
            e.printStackTrace()
        }

        // An empty termsLink counts as absent and falls through to the TAG check.
        if (termsLink!=null && termsLink!!.isNotEmpty()){
            pageUrl = termsLink
            supportActionBar!!.title = utils!!.getRegularSpannable("Terms & Conditions")
            utils!!.trackScreenName("Free Cancellation Policy")
            utils!!.trackScreenView("Free Cancellation Policy")
        }else{
            // The match ignores case, so a tag of "abpassengerinfofragment" also picks the free
            // cancellation page.
            if (tag!=null && tag!!.contains("ABPassengerInfoFragment",true)){
                pageUrl = "https://www.busapp.example/freeCancellationPolicy?app=1"
                supportActionBar!!.title = utils!!.getRegularSpannable("Terms & Conditions")
                utils!!.trackScreenName("Free Cancellation Policy")
                utils!!.trackScreenView("Free Cancellation Policy")
            }else{
                pageUrl = "https://www.busapp.example/privacyapp"
                supportActionBar!!.title = utils!!.getRegularSpannable(getString(R.string.policy_text))
                utils!!.trackScreenName("Privacy Policy")
                utils!!.trackScreenView("Privacy Policy")
            }
        }

        webView = findViewById(R.id.webView)

        // Together with useWideViewPort, this zooms the page out to fit the screen width.
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.useWideViewPort = true

        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView!!.settings.pluginState = WebSettings.PluginState.ON

        webView!!.settings.domStorageEnabled = true
        WebView.setWebContentsDebuggingEnabled(false)

        // This plain client keeps link navigation inside the WebView, and loadContent replaces it
        // when online.
        webView!!.webViewClient =WebViewClient()

        loadContent()

    }

    /**
     * pageUrl is assigned in every branch of onCreate, so pageUrl!! holds once onCreate has run.
     */
    private fun loadContent(){
        if (utils!!.isOnline()){
            webView!!.webViewClient = object : WebViewClient() {
                // Progress is shown at each page start, including links followed through
                // shouldOverrideUrlLoading.
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    showProgress()
                }

                override fun onPageFinished(view: WebView, url: String) {
                    hideProgress()
                    super.onPageFinished(view, url)
                }

                // Clicked links load in this same view, and returning true stops the default
                // handling of that URL.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            }

            webView!!.loadUrl(pageUrl!!)
        }else{
            // Nothing is loaded here, so the page stays blank until Retry succeeds or the user
            // leaves.
            showNoInternetDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow is routed to onBackPressed, which finishes the screen.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // This finishes at once, so back never steps through pages visited inside the WebView.
        finish()
    }

    private fun showNoInternetDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setMessage(getString(R.string.no_internet_connection))
        alertDialog.setNegativeButton("Ok") { dialog, _ ->
            dialog.dismiss()
            // "Ok" leaves the screen.
            onBackPressed()
        }
        alertDialog.setPositiveButton("Retry") { dialog, _ ->
            dialog.dismiss()
            // Retry checks connectivity again and can bring this dialog back if the device is
            // still offline.
            loadContent()
        }
        alertDialog.show()
    }

    override fun onStop() {
        super.onStop()
        // Hiding progress here keeps the indicator from staying up when the screen stops mid-load.
        hideProgress()
    }
}
