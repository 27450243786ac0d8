/*
 * Robolectric tests that drive the co-passenger, billing address, saved card and referral screens
 * against a local backend, then check both the UI and what the backend's store holds. Each test
 * first logs in through the backend, which returns the mobile number that keys the account in the
 * store. Most screens are started from the intent the profile screen fires, so they receive the
 * same extras the app would send. The asserted store contents, such as the seeded passenger and
 * the single saved card, depend on the account that logIn creates.
 */
package com.zensavel.mobile.account

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.fragments.ABBillingAddressFragment
import com.zensavel.mobile.fragments.ABPassengersActivity
import com.zensavel.mobile.fragments.ABProfileDetailFragment
import com.zensavel.mobile.fragments.ABReferLandingPageActivity
import com.zensavel.mobile.fragments.ABSavedCardsListFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J25, J27, J29, J30: referral, billing address, saved cards and co-passengers against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountListsTest {
    /**
     * A fresh backend for each test, because JUnit makes a new instance of the class per test
     * method; it is stopped after each test.
     */
    private val backend = AccountServer()

    @After
    fun stop() = backend.stop()

    /**
     * setClass replaces the intent's component but keeps its extras, so a captured intent restarts
     * the same screen with the same data; setup() runs the activity through create, start and
     * resume.
     */
    private fun <T : Activity> start(screen: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(screen, intent.setClass(ApplicationProvider.getApplicationContext(), screen))
            .setup().get()

    /**
     * The !! makes a missing view fail the test at once, instead of skipping the step.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** The screen the profile's [row] starts, started as it was asked for. */
    private fun <T : Activity> fromProfile(row: Int, screen: Class<T>): T {
        // The profile screen only fires an intent here; the row's target is checked against the
        // expected class before that intent is used.
        val profile = start(ABProfileDetailFragment::class.java)
        profile.click(row)
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(screen.name, next.component!!.className)
        return start(screen, next)
    }

    /**
     * The store keeps passengers as a list of field maps; this returns their first names in stored
     * order, for comparison with lists.
     */
    @Suppress("UNCHECKED_CAST")
    private fun passengersOnServer(mobile: String) =
        (backend.server.store().account(mobile)!!["passengers"] as List<Map<String, String>>).map { it["first_name"] }

    @Test
    fun coPassengerAddedIsStoredOnTheServerAndDeleted() {
        val mobile = backend.logIn()
        val screen = fromProfile(R.id.passengersLayout, ABPassengersActivity::class.java)
        val rows = screen.findViewById<LinearLayout>(R.id.passengerListLayout)!!
        // The account starts with one passenger, so one row means the list has loaded.
        waitFor { rows.childCount == 1 }

        screen.type(R.id.passengerNameEditText, "Meena")
        screen.type(R.id.passengerAgeEditText, "34")
        screen.click(R.id.femaleRadioButton)
        screen.click(R.id.savePassengerButton)
        // Waits for both the store and the redrawn list, since the save reaches the server before
        // the list is rebuilt.
        waitFor { "Meena" in passengersOnServer(mobile) && rows.childCount == 2 }
        assertEquals(listOf("Ravi", "Meena"), passengersOnServer(mobile))
        assertEquals(2, rows.childCount)

        val first = rows.getChildAt(0)
        (first.findViewWithTag<View>("binding_1") ?: (first as LinearLayout).getChildAt(2)).performClick()
        // Deleting the first row leaves only the passenger this test added, both on the server and
        // on screen.
        waitFor { passengersOnServer(mobile) == listOf("Meena") && rows.childCount == 1 }
        assertEquals(listOf("Meena"), passengersOnServer(mobile))
    }

    @Test
    fun billingAddressIsSavedOnTheServer() {
        val mobile = backend.logIn()
        val screen = fromProfile(R.id.billingAddressLayout, ABBillingAddressFragment::class.java)
        val states = screen.findViewById<Spinner>(R.id.stateSpinner)!!
        // The state list is empty until the states have loaded.
        waitFor { (states.adapter?.count ?: 0) > 0 }
        // first throws if the state is missing, which fails the test.
        val karnataka = (0 until states.adapter.count).first { states.adapter.getItem(it) == "Karnataka" }
        states.setSelection(karnataka)
        // setSelection only records the position; the spinner applies it and notifies its listener
        // during layout, so an explicit measure and layout are run.
        states.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        states.layout(0, 0, 1080, 200)
        waitFor { true }
        screen.type(R.id.addressEditText, "12 MG Road")
        screen.type(R.id.pinCodeEditText, "560001")
        screen.type(R.id.cityEditText, "Bengaluru")
        screen.type(R.id.gstinEditText, "29ABCDE1234F1Z5")
        screen.click(R.id.saveBillingAddressButton)
        // The GSTIN arriving in the store marks the save as done; the stored state code is
        // expected to follow from the chosen state.
        waitFor { backend.server.store().account(mobile)!!["gstin"] == "29ABCDE1234F1Z5" }
        val account = backend.server.store().account(mobile)!!
        assertEquals(listOf("12 MG Road", "560001", "Bengaluru", "Karnataka", "KA"),
            listOf(account["postalAddress"], account["postalCode"], account["city"], account["state"], account["stateCode"]))
        waitFor { screen.isFinishing }

        // Reopening the screen checks that the saved address is loaded back from the server into
        // the fields.
        val again = fromProfile(R.id.billingAddressLayout, ABBillingAddressFragment::class.java)
        // A lambda, so each call rereads the current field texts.
        val shown = { listOf(R.id.addressEditText, R.id.pinCodeEditText, R.id.gstinEditText).map { again.findViewById<EditText>(it)!!.text.toString() } }
        waitFor { shown()[0].isNotEmpty() }
        assertEquals(listOf("12 MG Road", "560001", "29ABCDE1234F1Z5"), shown())
    }

    @Test
    fun savedCardIsDeletedOnTheServer() {
        val mobile = backend.logIn()
        val screen = fromProfile(R.id.savedCardsLayout, ABSavedCardsListFragment::class.java)
        val cards = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { (cards.adapter?.itemCount ?: 0) == 1 }
        // A RecyclerView binds view holders only during layout, so one is forced before item 0's
        // holder is fetched.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 1080, 1920)
        cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteCardImage)!!.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { (backend.server.store().account(mobile)!!["savedCards"] as List<*>).isEmpty() && cards.adapter!!.itemCount == 0 }
        assertEquals(0, (backend.server.store().account(mobile)!!["savedCards"] as List<*>).size)
        // With no cards left, the empty-list text is shown.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.emptyTextView)!!.visibility)
    }

    @Test
    fun menuReferralRowOpensThePageWithTheUsersCode() {
        val mobile = backend.logIn()
        AppPreferences.getInstance().setHomePageLoginPending(false)
        // The remote config is fetched from the backend's local address only while the main screen
        // loads; the property is cleared once the referral row shows.
        System.setProperty(FirebaseRemoteConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:${backend.server.port()}")
        val main = start(ABMainActivity::class.java, Intent().putExtra("isFromSplash", true))
        // Selects the third tab, then waits until the referral row there is shown.
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.select()
        val row = { main.findViewById<View?>(R.id.referLayout) }
        waitFor { row()?.isShown == true }
        System.clearProperty(FirebaseRemoteConfig.SERVER_URL_PROPERTY)
        row()!!.performClick() // shown once the remote config (the stand-in server's: referral on) is stored
        val screen = start(ABReferLandingPageActivity::class.java, shadowOf(main).nextStartedActivity)
        // The code is read from the store, so the page must show this account's own code.
        val code = backend.server.store().account(mobile)!!["referral_code"] as String
        val shown = screen.findViewById<TextView>(R.id.referralCodeText)!!
        waitFor { shown.text.toString() == code }
        assertEquals(code, shown.text.toString())
        // With a user logged in, the login button is expected to be hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loginButton)!!.visibility)
    }
}
