package com.zensavel.mobile.account

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABLoginActivity
import com.zensavel.mobile.fragments.ABRegisterFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J15/J16/J17: mobile number (or Google account) → OTP sent by the server → OTP typed into the six fields → user stored. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val backend = AccountServer()

    @After
    fun stop() = backend.stop()

    private fun requestOtp(activity: Activity, mobile: String): String {
        activity.findViewById<EditText>(R.id.mobileEditText)!!.setText(mobile)
        activity.findViewById<View>(R.id.continueButton)!!.performClick()
        waitFor { activity.findViewById<View?>(R.id.otpEdit1) != null }
        return backend.server.store().issuedOtp(mobile)!!
    }

    private fun typeOtp(activity: Activity, otp: String) {
        val fields = listOf(R.id.otpEdit1, R.id.otpEdit2, R.id.otpEdit3, R.id.otpEdit4, R.id.otpEdit5, R.id.otpEdit6)
        otp.forEachIndexed { i, c -> activity.findViewById<EditText>(fields[i])!!.setText(c.toString()) }
    }

    @Test
    fun otpLoginStoresTheUserAndAWrongOtpIsRefused() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABLoginActivity::class.java)
            .putExtra("Origin", "My Account")
        val activity = Robolectric.buildActivity(ABLoginActivity::class.java, intent).setup().get()
        val otp = requestOtp(activity, "9876543210")

        typeOtp(activity, if (otp == "111111") "222222" else "111111")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("OTP", ignoreCase = true))
        assertNull(AppPreferences.getInstance().user)
        assertEquals("", activity.findViewById<EditText>(R.id.otpEdit1)!!.text.toString())

        typeOtp(activity, otp)
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val account = backend.server.store().account("9876543210")!!
        assertEquals(account["key"], AppPreferences.getInstance().user.key)
        assertEquals("9876543210", AppPreferences.getInstance().user.mobileNumber)
    }

    @Test
    fun newUserSignsUpWithNameAndEmail() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABRegisterFragment::class.java)
            .putExtra("Origin", "Abhicash")
        val activity = Robolectric.buildActivity(ABRegisterFragment::class.java, intent).setup().get()
        typeOtp(activity, requestOtp(activity, "9123456780"))
        val details = {
            ShadowDialog.getShownDialogs().firstOrNull {
                it.isShowing && runCatching { it.findViewById<View?>(R.id.registerButton) }.getOrNull() != null
            }
        }
        waitFor { details() != null }
        val dialog = details()!!
        dialog.findViewById<EditText>(R.id.firstNameEditText)!!.setText("Asha")
        dialog.findViewById<EditText>(R.id.lastNameEditText)!!.setText("Rao")
        dialog.findViewById<EditText>(R.id.emailEditText)!!.setText("asha@example.com")
        dialog.findViewById<View>(R.id.registerButton)!!.performClick()
        waitFor { activity.isFinishing }

        val account = backend.server.store().account("9123456780")
        assertNotNull(account)
        assertEquals("Asha", account!!["firstName"])
        assertEquals("asha@example.com", account["email"])
        assertEquals("Asha Rao", AppPreferences.getInstance().user.name)
    }

    @Test
    fun aNewGoogleUserSignsUpByEmailAndVerifiesTheNumberItNames() {
        val activity = Robolectric.buildActivity(ABLoginActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ABLoginActivity::class.java)).setup().get()
        val google = activity.findViewById<View>(R.id.googleLoginButton)!!
        assertTrue(google.isShown && google.height > 0)
        google.performClick()
        // Google's sign-in screen answers with the chosen account, as the real one does.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent()
            .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(Account("ravi@example.com", "com.google"))))
        waitFor { activity.findViewById<View?>(R.id.editMobileButton)?.isShown == true }

        activity.findViewById<View>(R.id.editMobileButton)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<EditText>(R.id.updateEditText)!!.setText("9123456701")
        dialog.findViewById<View>(R.id.btn_update_mobile)!!.performClick()
        waitFor { backend.server.store().issuedOtp("9123456701") != null }
        typeOtp(activity, backend.server.store().issuedOtp("9123456701")!!)
        waitFor { activity.isFinishing }

        val account = backend.server.store().account("9123456701")!!
        assertEquals("ravi@example.com", account["email"])
        assertEquals(account["key"], AppPreferences.getInstance().user.key)
    }
}
