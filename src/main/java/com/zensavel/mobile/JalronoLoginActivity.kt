package com.zensavel.mobile

import android.app.Activity
import android.os.Bundle
import com.zensavel.mobile.adapter.PassengerAdapterListener
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.utils.AppPreferences

/**
 * Login for the partner pages: shows the app's login sheet and answers 1001 once the user is
 * logged in (the caller then fetches the partner token), or cancelled.
 */
class JalronoLoginActivity : BaseActivity(), PassengerAdapterListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            AppPreferences.getInstance().setLoginOrigin("partner")
            ABBottomSheetLoginFragment().show(supportFragmentManager, "Login")
        }
    }

    override fun onLoginStatusChanged(isLoggedIn: Boolean) {
        setResult(if (isLoggedIn) 1001 else Activity.RESULT_CANCELED)
        finish()
    }
}
