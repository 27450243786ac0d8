/*
 * Shows a splash screen and then opens ABMainActivity. On create it sets up the layout, starts a
 * launch trace and asks the view model to initiate. If the launch intent carries a data URI, it
 * forwards at once; otherwise it shows an image for three seconds first. The image is a Base64
 * string kept in preferences, and the bundled drawable is used instead when that string is empty
 * or does not decode to a bitmap. navigateToMain builds the outgoing intent, logs debug values,
 * starts the main screen and finishes this one.
 */
package com.zensavel.mobile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.databinding.SplashActivityBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.SplashViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ABSplashActivity : AppCompatActivity() {
    private lateinit var binding: SplashActivityBinding
    private var sessionManager: AppPreferences? = null
    private var pendingBundle: Bundle? = null
    private var initialFlagsModel: ABInitialFlagsModel? = null
    private var initiateAppResponse: ABInitiateAppResponse? = null
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = AppPreferences.getInstance()
        sessionManager?.startPerfTrace("App Launch")
        sessionManager?.setCallCancellation(true)
        viewModel.initiate()
        AppPreferences.getInstance().offerToolTipShow = false
        // A launch with a data URI skips the image and the delay, so the link reaches the main
        // screen straight away.
        if (intent.data != null) {

            navigateToMain()
        } else {
            // Prefer the cached splash image, fall back to the bundled drawable
            val base64Img = sessionManager?.getSplashImageBaseForm()
            if (!base64Img.isNullOrEmpty()) {
                val converted = Base64.decode(base64Img, Base64.DEFAULT)
                // BitmapFactory returns null when the decoded bytes are not a supported image,
                // which sends control to the drawable fallback below.
                val bitmap: Bitmap? =
                    BitmapFactory.decodeByteArray(converted, 0, converted.size)
                if (bitmap != null) {
                    binding.splashImage.setImageBitmap(bitmap)
                } else {
                    Picasso.get().load(R.drawable.splash).into(binding.splashImage)
                }
            } else {
                Picasso.get().load(R.drawable.splash).into(binding.splashImage)
            }
            // The coroutine belongs to lifecycleScope, so if the activity is destroyed within the
            // 3000 ms the delay is cancelled and navigateToMain is not called.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000)
                navigateToMain()
            }

        }
    }

    /**
     * Back closes the splash, and finishing it also cancels the pending delayed navigation.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun navigateToMain() {
        val intent = Intent(this@ABSplashActivity, ABMainActivity::class.java)
        // The local intent hides the activity's own intent, so the qualified reference is what
        // reads the launching data URI.
        if (intent != null && this@ABSplashActivity?.intent?.data != null) {
            intent.data = this@ABSplashActivity.intent.data
        }
        var currentUser: User? = null
        if (AppPreferences.getInstance().user != null) {
            currentUser = AppPreferences.getInstance().user
        }
        // The mobile number is logged only when a user is stored and the number is non-empty.
        if (currentUser != null && currentUser.mobileNumber != null && !TextUtils.isEmpty(
                currentUser.mobileNumber
            )
        ) sessionManager!!.logDebug(
            "mobileNumber",
            currentUser.mobileNumber
        )
        sessionManager!!.logDebug("ApiVersion", "76")

        // Each model is added as an extra only when it is non-null.
        initialFlagsModel?.let {
            intent.putExtra(
                "abInitialFlagsModel",
                it
            )
        }
        initiateAppResponse?.let {
            intent.putExtra(
                "abInitiateAppResponse",
                it
            )
        }
        if (pendingBundle != null) intent.putExtra(
            "pp",
            pendingBundle!!.getString("pp")
        )
        // Calling finish() after startActivity removes the splash from the back stack, so pressing
        // back on the main screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("isFromSplash", true)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        finish()
    }
}
