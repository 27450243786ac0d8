/*
 * Hosts a web page in the bound WebView and exposes this activity to the page's JavaScript, so the
 * page can start the view model's logout. logoutResult drives a progress dialog. Its success
 * clears the stored user and closes the screen. The view model also supplies the user whose
 * details may be posted with the page request.
 */
package com.zensavel.mobile.fragments

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.FragmentAbrouletteBinding
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.RouletteViewModel

/**
 * Web add-ons (games, contact us, addon pages): opens the intent's "url" with its "title"; with
 * "isPostData" "1" the logged-in user's key and mobile are posted to it. A page may log the user
 * out through the "Android" JavaScript bridge.
 */
class ABRouletteFragment : BaseActivity() {

    private lateinit var binding: FragmentAbrouletteBinding
    private lateinit var viewModel: RouletteViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentAbrouletteBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("title") ?: ""

        viewModel = ViewModelProvider(this)[RouletteViewModel::class.java]
        // Any Success clears the stored user, whatever data it carries. A Failure only hides the
        // progress, and the screen stays open.
        viewModel.logoutResult.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> showProgressDialog()
                is ApiResult.Success<*> -> {
                    hideProgressDialog()
                    AppPreferences.getInstance().clearUserData(this)
                    finish()
                }
                is ApiResult.Failure -> hideProgressDialog()
            }
        }

        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        if (!intent.getBooleanExtra("cache", true)) {
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webViewClient = WebViewClient()
        // Registered before any page loads so the page can find the "Android" object. Only methods
        // marked @JavascriptInterface, here logout, can be called from the page.
        webView.addJavascriptInterface(this, "Android")
        // With no url the screen stays open on an empty WebView; the toolbar and logout observer
        // are already set up.
        val url = intent.getStringExtra("url") ?: return
        val user = viewModel.user
        // Posting needs a logged-in user from the view model; otherwise the url is loaded plainly.
        // Values are URL-encoded so the form body keeps exactly two fields.
        if (intent.getStringExtra("isPostData") == "1" && user != null) {
            webView.postUrl(url, "key=${Uri.encode(user.key)}&mobile=${Uri.encode(user.mobileNumber)}".toByteArray())
        } else {
            webView.loadUrl(url)
        }
    }

    @JavascriptInterface
    fun logout() {
        // Bridge calls arrive off the main thread, so the logout is moved to the UI thread. With
        // no user there is nothing to log out and the call is ignored.
        runOnUiThread { if (viewModel.user != null) viewModel.logout() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }
}
