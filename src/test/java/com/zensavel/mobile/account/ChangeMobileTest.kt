/*
 * Checks the edit-number control on the OTP screen of the login activity, run under Robolectric
 * against the in-process server that AccountServer starts. In a plain mobile login the control
 * goes back to the number field with the first number kept, and a second number then gets its own
 * OTP. After a Google login the control opens a dialog instead, and the server account moves only
 * when the app accepts the typed number. Each test gets a new AccountServer through the field
 * initializer, and stop shuts it down after each test.
 */
package com.zensavel.mobile.account

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J16: "edit number" on the OTP screen. */
@RunWith(RobolectricTestRunner::class)
class ChangeMobileTest {
    /**
     * Built once per test instance, so every test starts with a new server, with ApiCallbacks
     * pointed at it and no user stored.
     */
    private val backend = AccountServer()

    @After
    fun stop() = backend.stop()

    private fun login(): ABLoginActivity = Robolectric.buildActivity(ABLoginActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ABLoginActivity::class.java)).setup().get()

    @Test
    fun editNumberGoesBackToTheNumberAndTheOtpGoesToTheNewOne() {
        val activity = login()
        activity.findViewById<EditText>(R.id.mobileEditText)!!.setText("9876543210")
        activity.findViewById<View>(R.id.continueButton)!!.performClick()
        // The OTP screen appears only after the server's reply is handled on the main looper, so
        // the test waits for its edit button before tapping it.
        waitFor { activity.findViewById<View?>(R.id.editMobileButton) != null }

        activity.findViewById<View>(R.id.editMobileButton)!!.performClick()
        waitFor { activity.findViewById<View?>(R.id.mobileEditText) != null }
        val mobile = activity.findViewById<EditText>(R.id.mobileEditText)!!
        // Going back from the OTP screen must restore the number field with the number entered
        // first.
        assertEquals("9876543210", mobile.text.toString())
        mobile.setText("9123456780")
        activity.findViewById<View>(R.id.continueButton)!!.performClick()
        waitFor { activity.findViewById<View?>(R.id.otpEdit1) != null }
        waitFor { backend.server.store().issuedOtp("9123456780") != null }
        // The result is read from the server's store rather than the screen: an OTP of six
        // characters must have been issued for the second number.
        assertEquals(6, backend.server.store().issuedOtp("9123456780")!!.length)
    }

    @Test
    fun aGoogleLoginsNumberIsChangedOnTheServerOnlyWhenItIsAValidMobile() {
        val key = backend.server.store().account("9876543210")!!["key"] as String
        val activity = login()
        // the OTP screen as the login screen opens it after a Google login
        val host = activity.supportFragmentManager.findFragmentById(R.id.loginNavHost) as NavHostFragment
        // Navigating straight to the OTP fragment with isGoogle true skips the sign-in flow and
        // hands the screen the key the server already holds for 9876543210.
        host.navController.navigate(R.id.navToOtpFragment, Bundle().apply {
            putString("mobileNo", "9876543210")
            putString("loginKey", key)
            putBoolean("isGoogle", true)
        })
        waitFor { activity.findViewById<View?>(R.id.editMobileButton) != null }
        activity.findViewById<View>(R.id.editMobileButton)!!.performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()!!
        val number = dialog.findViewById<EditText>(R.id.updateEditText)!!

        // The app must refuse 5123456789 before any request is sent: the error text becomes
        // visible and the account under the old number keeps its key.
        number.setText("5123456789")
        dialog.findViewById<View>(R.id.btn_update_mobile)!!.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(R.id.errorTextView)!!.visibility)
        assertEquals(key, backend.server.store().account("9876543210")!!["key"])

        number.setText("9123456700")
        dialog.findViewById<View>(R.id.btn_update_mobile)!!.performClick()
        // A valid number closes the dialog only after the server answers, so the test waits on
        // isShowing.
        waitFor { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        // The server has moved the account: there is nothing under the old number, the same key is
        // under the new one, and an OTP is issued to the new number.
        assertNull(backend.server.store().account("9876543210"))
        assertEquals(key, backend.server.store().account("9123456700")!!["key"])
        assertEquals(6, backend.server.store().issuedOtp("9123456700")!!.length) // the new number's OTP
    }
}
