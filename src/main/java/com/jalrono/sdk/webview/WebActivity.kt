/*
 * Hosts a WebViewFragment on a screen with an optional exit top bar, and sets the status bar
 * colour. onCreate reuses a restored fragment or adds a new one, and registers itself as that
 * fragment's callbacks. It then applies the theme colour and sets up the top bar. The fragment
 * calls back to close the screen, load URLs or restyle the status bar, and restyling is ignored
 * while the top bar is shown.
 */
package com.jalrono.sdk.webview

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.R
import com.jalrono.sdk.databinding.WebActivityBinding
import com.jalrono.sdk.ui.GradientStatusBarStyle
import com.jalrono.sdk.ui.SolidStatusBarStyle
import com.jalrono.sdk.ui.StatusBarStyle

class WebActivity : AppCompatActivity(), StatusBarStyleListener, ActivityCloseListener {

    private lateinit var webViewFragment: WebViewFragment

    lateinit var binding: WebActivityBinding

    /**
     * Reads the per-launch FunnelConfig extra first and falls back to the SDK-wide setting; being
     * lazy, it is read once, on first use in setupTopBar.
     */
    private val topBarVisible: Boolean by lazy {
        intent.extras
            ?.getParcelable<FunnelConfig>("WebViewFragmentConfig")
            ?.isTopBarVisible
            ?: JalronoSdk.instance.uiConfig.isTopBarVisible
    }

    private val pageTitle: String by lazy {
        // Uses the app name when no PageTitle extra was passed.
        intent.getStringExtra("PageTitle") ?: JalronoSdk.instance.appInfo.appName
    }

    private fun setupTopBar() {
        binding.backBtn.setOnClickListener(::onBackClicked)
        if (topBarVisible) {
            binding.pageTitle.text = pageTitle
            // The top bar's fixed colour replaces the theme colour applied just before in
            // onCreate.
            applyStatusBarStyle(
                SolidStatusBarStyle(ContextCompat.getColor(this, R.color.exit_top_nav_bar_color)))
            binding.exitTopBar.visibility = View.VISIBLE
        } else {
            binding.exitTopBar.visibility = View.GONE
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also passed on to the fragment.
        webViewFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebActivityBinding.inflate(layoutInflater)
        // After a configuration change the fragment manager has already restored the fragment, so
        // it is reused rather than added a second time.
        val restoredFragment =
            supportFragmentManager.findFragmentById(binding.webViewFragment.id) as? WebViewFragment
        webViewFragment = restoredFragment ?: WebViewFragment()
        // Set on restored fragments too, so their callbacks reach this activity instance.
        webViewFragment.setCallbacks(this)
        if (restoredFragment == null) {
            // Only a new fragment gets the launch extras; a restored one keeps its saved
            // arguments.
            webViewFragment.arguments = intent.extras
            supportFragmentManager
                .beginTransaction()
                .add(binding.webViewFragment.id, webViewFragment)
                .commit()
        }
        setContentView(binding.root)
        applyStatusBarStyle(SolidStatusBarStyle(JalronoSdk.instance.theme.topBarColor))
        setupTopBar()
        // Runs the pending add now, so the fragment is attached before its back callback is
        // registered below.
        supportFragmentManager.executePendingTransactions()

        // System back presses go to the fragment's callback.
        onBackPressedDispatcher.addCallback(webViewFragment.backPressedCallback())
    }

    override fun closeWebView() {
        finish()
    }

    override fun updateStatusBarStyle(color: StatusBarStyle) {
        // While the top bar is shown, its fixed colour wins and page styles are dropped.
        if (topBarVisible) {
            return
        }
        applyStatusBarStyle(color)
    }

    override fun loadUrl(url: String, headers: Map<String, String>?) {
        // Posts to the UI thread, or runs at once if already on it.
        runOnUiThread {
            webViewFragment.loadUrl(url, headers)
        }
    }

    private fun applyStatusBarStyle(style: StatusBarStyle) {
        // The status bar is made transparent so the gradient, set as the window background, shows
        // through it; isLight switches the bar to dark icons.
        if (style is GradientStatusBarStyle) {
            val gd =
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(style.startColor, style.endColor),
                )
            val windowInsetsController = WindowInsetsControllerCompat(window, binding.root)
            windowInsetsController.isAppearanceLightStatusBars = style.isLight
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(android.R.color.transparent)
            window.setBackgroundDrawable(gd)
        } else if (style is SolidStatusBarStyle) {
            val windowInsetsController = WindowInsetsControllerCompat(window, binding.root)
            windowInsetsController.isAppearanceLightStatusBars = style.isLight
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = style.color
        }
    }
}
