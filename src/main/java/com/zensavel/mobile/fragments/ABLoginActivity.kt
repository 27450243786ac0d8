package com.zensavel.mobile.fragments

import android.os.Bundle
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * Full-screen login: the same login graph as ABBottomSheetLoginFragment (mobile number, then OTP).
 * It closes with RESULT_OK once the OTP is verified, or RESULT_CANCELED when the user closes it.
 */
open class ABLoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.abbottom_login)
        intent.getStringExtra("Origin")?.let { AppPreferences.getInstance().setLoginOrigin(it) }
        supportFragmentManager.setFragmentResultListener("requestKey", this) { _, bundle ->
            val result = bundle.getString("bundleKey")
            if (result.equals("success", true)) {
                onLoginVerified()
            } else if (result.equals("close", true)) {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /** The OTP is verified and the user stored. */
    protected open fun onLoginVerified() {
        setResult(RESULT_OK)
        finish()
    }
}
