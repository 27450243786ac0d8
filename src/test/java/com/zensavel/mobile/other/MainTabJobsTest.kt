/*
 * Exercises jobs reached from the main screen's tabs against an AccountServer. Its StubServer
 * issues OTPs, and it can log a seeded account in directly. openMain builds ABMainActivity with
 * the splash extra and waits for the initial flags model to carry its games flag. tab selects a
 * tab position. loginSheet finds the showing dialog that hosts the login navigation.
 * logInThroughSheet types the seeded mobile, continues, reads the OTP the server issued, and fills
 * it in until the sheet closes. The remote-config URL property is set by one test only, and it is
 * cleared after each test once the backend has stopped.
 */
package com.zensavel.mobile.other

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.app.abhibus.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.account.AccountServer
import com.zensavel.mobile.account.waitFor
import com.zensavel.mobile.fragments.ABLatestTransactionFragment
import com.zensavel.mobile.fragments.ABPwaWebViewActivity
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** J31 wallet tab, J34 help tab, J36 airport bus, J38 games/gamification, J40 inbox: from the main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class MainTabJobsTest {
    /**
     * Each test instance gets its own backend, and stop() shuts it down.
     */
    private val backend = AccountServer()

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(FirebaseRemoteConfig.SERVER_URL_PROPERTY)
    }

    /** The main screen as the splash opens it, once the server's initial flags have arrived. */
    private fun openMain(homePageLogin: Boolean = false): ABMainActivity {
        // Setting this to true makes the main screen show its login sheet at launch, which the
        // airport-bus test waits for.
        AppPreferences.getInstance().setHomePageLoginPending(homePageLogin)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABMainActivity::class.java)
            .putExtra("isFromSplash", true)
        val activity = Robolectric.buildActivity(ABMainActivity::class.java, intent).setup().get()
        // A non-null shareItGames marks that the server's initial flags have arrived, and later
        // checks read them, such as the add-on url.
        waitFor { activity.uiModel.abInitialFlagsModel?.shareItGames != null }
        return activity
    }

    private fun tab(activity: ABMainActivity, position: Int) {
        activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!.getTabAt(position)!!.select()
        waitFor { true }
    }

    /**
     * Picks the most recent showing dialog that contains the login nav host. runCatching turns a
     * lookup that throws into null, so such a dialog is skipped.
     */
    private fun loginSheet(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && runCatching { it.findViewById<View?>(R.id.loginNavHost) }.getOrNull() != null
    }

    /** Logs in the seeded account through the login sheet that is showing. */
    private fun logInThroughSheet() {
        // Fails at once if no login sheet is showing.
        val sheet = loginSheet()!!
        sheet.findViewById<EditText>(R.id.mobileEditText)!!.setText("9876543210")
        sheet.findViewById<View>(R.id.continueButton)!!.performClick()
        // The OTP fields appear only after the continue request has reached the server and the
        // sheet has moved on.
        waitFor { sheet.findViewById<View?>(R.id.otpEdit1) != null }
        // The OTP is read from the server's store for that mobile, so the test does not need to
        // know its value.
        val otp = backend.server.store().issuedOtp("9876543210")!!
        val fields = listOf(R.id.otpEdit1, R.id.otpEdit2, R.id.otpEdit3, R.id.otpEdit4, R.id.otpEdit5, R.id.otpEdit6)
        // Puts the i-th character of the OTP into the i-th field, so a six-character OTP fills the
        // six fields in order.
        otp.forEachIndexed { i, c -> sheet.findViewById<EditText>(fields[i])!!.setText(c.toString()) }
        // The sheet closing is the sign that the OTP was accepted.
        waitFor { !sheet.isShowing }
    }

    @Test
    fun walletTabAsksForLoginThenShowsTheUsersWallet() {
        val activity = openMain()
        tab(activity, 3)
        // As a guest, the wallet tab first shows this showcase fragment.
        val showCase = activity.uiModel.abhiCashShowCaseFragment!!
        assertTrue(showCase.requireView().isShown)
        // The showcase button must ask for login, which the next wait checks.
        showCase.requireView().findViewById<View>(R.id.searchButton)!!.performClick()
        waitFor { loginSheet() != null }
        logInThroughSheet()

        // After login the wallet fragment is what the tab shows.
        val wallet = activity.uiModel.abhicashFragment!!
        waitFor { wallet.isAdded && wallet.view != null }
        assertTrue(wallet.requireView().isShown)
        // The name shown must be the stored user's, and the next line pins it to the seeded
        // account's name.
        assertEquals(AppPreferences.getInstance().user.name, wallet.requireView().findViewById<TextView>(R.id.walletUserText)!!.text.toString())
        assertEquals("Asha Rao", AppPreferences.getInstance().user.name)
        val pager = wallet.requireView().findViewById<ViewPager>(R.id.walletPager)!!
        // The wallet has three pages, and the current one must be the latest-transactions page.
        assertEquals(3, pager.adapter!!.count)
        assertTrue(wallet.pagerAdapter!!.getCurrentFragment() is ABLatestTransactionFragment)
    }

    @Test
    fun helpTabOpensTheChatOnlyWhenTheRemoteConfigEnablesIt() {
        // The first pass runs without the remote-config property, so chat must stay off.
        var activity = openMain()
        tab(activity, 4)
        // The sleep followed by a wait gives any chat setup time to run, so a null verloop means
        // chat was not started, not that it had not started yet.
        Thread.sleep(300)
        waitFor { true }
        assertNull(activity.uiModel.verloop)
        assertFalse(activity.uiModel.abHelpFragment!!.requireView().findViewById<View>(R.id.helpChatButton)!!.isEnabled)

        // the server's remote config enables chat (and the resume-booking reminder); a guest chats under the device id
        System.setProperty(FirebaseRemoteConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:${backend.server.port()}")
        // A new main screen is opened after the property is set, so its remote-config fetch
        // reaches the backend.
        activity = openMain()
        // The chat config is stored in preferences once the remote config has arrived. The
        // resume-booking config from the same fetch is checked next.
        waitFor { AppPreferences.getInstance().getChatConfig() != null }
        assertEquals("1", AppPreferences.getInstance().resumeBookingConfig!!.enable)
        tab(activity, 4)
        // With chat enabled, opening the help tab must create verloop.
        waitFor { activity.uiModel.verloop != null }
        // The chat button is checked only after leaving the help tab and coming back to it.
        tab(activity, 0)
        tab(activity, 4)
        val chat = activity.uiModel.abHelpFragment!!.requireView().findViewById<View>(R.id.helpChatButton)!!
        assertTrue(chat.isEnabled && chat.isShown)
        chat.performClick()
        // A guest is named by the device id, and the message must also report that no chat service
        // is available.
        val message = ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains("Guest (" + AppPreferences.getInstance().getAndroidId() + ")") && message.contains("No chat service"))
    }

    @Test
    fun airportBusNeedsLoginThenOpensTheWebAppForTheUser() {
        // Opens with the launch login sheet requested, which the next wait expects.
        val activity = openMain(homePageLogin = true)
        waitFor { loginSheet() != null }
        // Cancelling leaves the user logged out, so the airport-bus row must ask for login again.
        loginSheet()!!.cancel() // the first-launch login sheet, closed without logging in
        waitFor { loginSheet() == null }
        tab(activity, 2)
        activity.uiModel.abMenuFragment!!.requireView().findViewById<View>(R.id.airportBookingLayout)!!.performClick()
        waitFor { loginSheet() != null }
        // Nothing may be started before login completes.
        assertNull(shadowOf(activity).nextStartedActivity)
        logInThroughSheet()

        // The logged-in user's key ends up as the lt parameter of the web-app url, with dt left
        // empty.
        val key = AppPreferences.getInstance().user.key
        val started = shadowOf(activity).nextStartedActivity!!
        assertEquals(ABPwaWebViewActivity::class.java.name, started.component!!.className)
        val url = "https://www.travel-portal.example/airportbus/?dt=&lt=$key"
        assertEquals(url, started.getStringExtra("url"))
        // Builds the web activity from the captured intent and checks that its web view loaded
        // that same url.
        val page = Robolectric.buildActivity(ABPwaWebViewActivity::class.java, started).setup().get()
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun airportBusLinksOpenTheirPages() {
        // Logging in before the main screen opens means no login sheet is needed for these links.
        backend.logIn()
        val activity = openMain()
        val key = AppPreferences.getInstance().user.key
        // Each link maps to its web-app page with dt and lt added. The viewqr link keeps its own
        // tt=T42 after them, becoming viewqr with dt, lt of the key, then tt=T42.
        for ((link, page) in listOf("airportbus/" to "airportbus/?dt=&lt=$key", "airportbus/trips/" to "airportbus/trips/?dt=&lt=$key",
                "airportbus/viewqr/?tt=T42" to "airportbus/viewqr/?dt=&lt=$key&tt=T42")) {
            DeepLinkHandler.getInstance().handleDeepLink(null, "https://www.busapp.example/$link", activity, null, false)
            // nextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own link started.
            val started = shadowOf(activity).nextStartedActivity!!
            assertEquals(ABPwaWebViewActivity::class.java.name, started.component!!.className)
            assertEquals("https://www.travel-portal.example/$page", started.getStringExtra("url"))
        }
    }

    @Test
    fun gamesRowOpensTheGamesAndGamificationNeedsLogin() {
        var activity = openMain()
        tab(activity, 2)
        val menu = activity.uiModel.abMenuFragment!!.requireView()
        val games = menu.findViewById<View>(R.id.shareItGamesLayout)!!
        assertEquals(View.VISIBLE, games.visibility)
        games.performClick()
        val gamesPage = shadowOf(activity).nextStartedActivity!!
        assertEquals(ABRouletteFragment::class.java.name, gamesPage.component!!.className)
        // The games row opens ABRouletteFragment with the games url from the menu.
        assertEquals("https://www.busline.example/redirect/SharitGames?isPostData=0", gamesPage.getStringExtra("url"))

        // the row's title and image are inside the layout that takes the tap
        val addon = { m: View -> (m.findViewById<ViewGroup>(R.id.menuAddonLayout)!!.getChildAt(0)).findViewById<View>(R.id.addOnLayout)!! }
        assertTrue(addon(menu).height > 0 && addon(menu).findViewById<View>(R.id.addOnTextView) != null)
        addon(menu).performClick()
        // A guest tap shows the login toast and starts nothing.
        assertEquals("Please login", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // After logging in, a new main screen is opened so its menu is built for the logged-in
        // user.
        backend.logIn()
        activity = openMain()
        tab(activity, 2)
        addon(activity.uiModel.abMenuFragment!!.requireView()).performClick()
        waitFor { true }
        val roulette = shadowOf(activity).nextStartedActivity!!
        assertEquals(ABRouletteFragment::class.java.name, roulette.component!!.className)
        // The started url must be the add-on url from the initial flags.
        assertEquals(activity.uiModel.abInitialFlagsModel!!.addon.url, roulette.getStringExtra("url"))
        val page = Robolectric.buildActivity(ABRouletteFragment::class.java, roulette).setup().get()
        assertEquals(roulette.getStringExtra("url"), shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun notificationsRowOpensTheInbox() {
        val activity = openMain()
        // The notifications row is checked only after the enableNotification flag has been stored
        // as "1".
        waitFor { AppPreferences.getInstance().enableNotification == "1" }
        tab(activity, 2)
        val row = activity.uiModel.abMenuFragment!!.requireView().findViewById<View>(R.id.notificationLayout)!!
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        // The cast fails the test if the latest dialog is not an AlertDialog.
        val inbox = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(inbox.isShowing)
        assertEquals("You have no messages.", shadowOf(inbox).message.toString())
    }
}
