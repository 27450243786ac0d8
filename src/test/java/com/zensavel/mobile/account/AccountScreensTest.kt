/*
 * Robolectric tests of the profile, UPI and feedback screens, started directly and run against a
 * local backend. Each test acts through the screen's views, waits for the effect to reach the
 * backend's store, then checks the stored values. The profile and UPI tests log in first; the
 * feedback test needs no user. The UPI test also fetches the app-start reply and passes it to
 * MainActivityViewModel before opening the page, because the texts it checks come from that reply.
 */
package com.zensavel.mobile.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.gson.JsonElement
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.zensavel.mobile.fragments.ABProfileDetailFragment
import com.zensavel.mobile.fragments.ABUPIVerifyActivity
import com.zensavel.mobile.fragments.ABWriteFeedbackFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.MainActivityViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J24, J26, J28: the account screens as the menu starts them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * A fresh backend for each test instance, stopped after every test.
     */
    private val backend = AccountServer()

    @After
    fun stop() = backend.stop()

    /**
     * setClass keeps any extras on the given intent and points it at the requested screen.
     */
    private fun <T : Activity> start(screen: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(screen, intent.setClass(ApplicationProvider.getApplicationContext(), screen))
            .setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    @Test
    fun profileEditIsSavedOnTheServerAndLogoutClearsTheUser() {
        val mobile = backend.logIn()
        val profile = start(ABProfileDetailFragment::class.java, Intent().putExtra("isDeepLinkUpi", false))
        // The mobile field showing the logged-in number marks the profile as loaded.
        waitFor { profile.findViewById<TextView>(R.id.mobileEditText)!!.text.toString() == mobile }

        // The edit control toggles: the first click opens the section and the second saves it.
        profile.click(R.id.detailsEditTextView)
        profile.type(R.id.firstNameEditText, "Ravi Kumar")
        profile.click(R.id.detailsEditTextView)
        // One full name typed into one field is stored as first and last name, split at the space.
        waitFor { backend.server.store().account(mobile)!!["lastName"] == "Kumar" }
        assertEquals("Ravi", backend.server.store().account(mobile)!!["firstName"])

        profile.click(R.id.emailEditTextView)
        profile.type(R.id.emailEditText, "ravi@example.com")
        profile.click(R.id.emailEditTextView)
        waitFor { backend.server.store().account(mobile)!!["email"] == "ravi@example.com" }

        // Kept so the test can check that logout changes the key the server holds for the account.
        val oldKey = AppPreferences.getInstance().user.key
        profile.click(R.id.signoutTitleLayout)
        waitFor { profile.isFinishing }
        // Logout clears the locally stored user as well as the server session.
        assertNull(AppPreferences.getInstance().user)
        assertTrue(backend.server.store().account(mobile)!!["key"] != oldKey)
    }

    @Test
    fun upiPageShowsTheInitiateAppTextsAndTheIdIsVerifiedAndSaved() {
        val mobile = backend.logIn()
        var initiated: ABInitiateAppResponse? = null
        // The reply is captured from the callback; a failure leaves it null and the wait below
        // never ends.
        ApiCallbacks.getInstance().initiateApp(ABBaseModel(), object : ApiCallbacks.Listener {
            override fun onSuccess(response: ABInitiateAppResponse) { initiated = response }
            override fun onFailure(message: String) {}
        })
        waitFor { initiated != null }
        // Handing the reply to the main screen's view model stores the texts that the UPI page
        // reads.
        MainActivityViewModel(ApplicationProvider.getApplicationContext()).handleInitiateAppResponse(initiated, MainActivityUiModel())
        val upi = start(ABUPIVerifyActivity::class.java)
        waitFor { upi.findViewById<TextView>(R.id.upiTitleText)!!.text.isNotEmpty() }
        assertEquals("Refunds to UPI", upi.findViewById<TextView>(R.id.upiTitleText)!!.text.toString())
        assertEquals("Add your UPI id", upi.findViewById<TextView>(R.id.upiHeaderText)!!.text.toString())
        assertEquals(1, upi.findViewById<ViewGroup>(R.id.upiDescriptionLayout)!!.childCount)
        upi.type(R.id.upiIdEditText, "not-an-upi-id")
        upi.click(R.id.verifyButton)
        // A rejected id shows a toast and leaves the stored UPI id empty.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("", backend.server.store().account(mobile)!!["upiId"])

        upi.type(R.id.upiIdEditText, "ravi@okbank")
        upi.type(R.id.upiNameEditText, "Ravi Kumar")
        upi.click(R.id.saveButton)
        // A valid id and name are saved, after which the page finishes.
        waitFor { upi.isFinishing }
        assertEquals("ravi@okbank", backend.server.store().account(mobile)!!["upiId"])
        // The saved id is also written into the locally stored user.
        assertEquals("ravi@okbank", AppPreferences.getInstance().user.upiId)
    }

    @Test
    fun feedbackReachesTheServer() {
        val feedback = start(ABWriteFeedbackFragment::class.java)
        feedback.type(R.id.nameEditText, "Meena")
        feedback.type(R.id.mobileEditText, "9000000001")
        feedback.type(R.id.emailEditText, "meena@example.com")
        // Position 2 in the subject list is expected to be sent as "Payment".
        feedback.findViewById<Spinner>(R.id.subjectSpinner)!!.setSelection(2)
        feedback.type(R.id.commentsEditText, "The payment page was slow.")
        feedback.click(R.id.submitButton)
        waitFor { feedback.isFinishing }
        // single() fails unless exactly one feedback entry arrived.
        val received = backend.server.store().feedbackReceived().single()
        // The store keeps the received fields as JSON elements, so each is read back as a string.
        assertEquals("Payment", (received["subject"] as JsonElement).asString)
        assertEquals("The payment page was slow.", (received["comments"] as JsonElement).asString)
    }
}
