package com.zensavel.mobile

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.zensavel.mobile.utils.AppPreferences

/** Base of the app's screens: the shared progress dialog and the login-state hook. */
open class BaseActivity : AppCompatActivity() {

    private var progressDialog: Dialog? = null

    fun showProgressDialog() {
        progressDialog = AppPreferences.showProgressDialog(this)
    }

    fun hideProgressDialog() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }

    fun dismissProgressDialog() = hideProgressDialog()

    fun showProgress() = showProgressDialog()

    fun hideProgress() = hideProgressDialog()

    fun showLoader() = showProgressDialog()

    fun hideLoader() = hideProgressDialog()

    /** The login sheet was closed, with the user logged in or not. */
    open fun onLoginStatusChanged(isLoggedIn: Boolean) {
    }

    fun onNotificationMenuClick() {
        AppPreferences.getInstance().trackEvent("Notification Menu Clicked", HashMap())
    }

    fun onInboxOpen() {
        AppPreferences.getInstance().trackEvent("Inbox Opened", HashMap())
    }

    companion object {
        const val TAG = "BaseActivity"
    }
}
