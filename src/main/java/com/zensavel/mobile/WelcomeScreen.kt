/*
 * Runs the onboarding pager shown at launch: seven fragment pages with a parallax transformer, a
 * row of six indicator circles, and skip, next, done and login controls. On creation it makes sure
 * an encryption key pair exists in preferences. It then starts a background one-time rewrite of
 * the stored user and first account, and either records first-launch preferences or hands straight
 * to the splash screen. It also starts a referral session whose link parameters are stored and
 * tracked. Page changes drive the indicators, visit counters, button visibility and pager
 * background, and reaching the last page or pressing skip or done leads to the splash screen.
 */
package com.zensavel.mobile

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.adapter.PassengerAdapterListener
import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.UtilAES
import com.google.gson.Gson
import com.nineoldandroids.view.ViewHelper
import com.orm.SugarRecord
import io.branch.referral.Branch
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A successful login reported through onLoginStatusChanged, or an activity result of 1001, moves
 * the user on to the main screen and finishes this one.
 */
class WelcomeScreen : BaseActivity(), PassengerAdapterListener {
    private var viewPager: ViewPager? = null
    private var pagerAdapter: PagerAdapter? = null
    private var circlesLayout: LinearLayout? = null
    private var skipButton: ABCustomTextView? = null
    private var loginTextView: ABCustomTextView? = null
    private var doneButton: Button? = null
    private var nextButton: ImageView? = null
    /**
     * Count how often pages 0 to 4 were selected. Page 0 reaches 1 in onCreate because the first
     * page shown is counted there rather than in onPageSelected. Pages 5 and 6 are not counted.
     */
    private var page0Visits = 0
    private var page1Visits = 0
    private var page2Visits = 0
    private var page3Visits = 0
    private var page4Visits = 0
    /**
     * Of these three flags, only nextClicked is sent with the login event in onLoginSuccess.
     */
    private var skipClicked = false
    private var nextClicked = false
    private var doneClicked = false
    /**
     * Remembers whether the pager background is currently transparent, so onPageScrolled changes
     * the colour only when the state flips rather than on every scroll frame.
     */
    private var transparentBar = true

    /**
     * Sets the fade transition, opens the splash screen and finishes this activity, so Back does
     * not return to the welcome pages.
     */
    private fun goToSplash() {
        overridePendingTransition(com.visa.R.anim.abc_fade_in, com.visa.R.anim.abc_fade_out)
        startActivity(Intent(this, ABSplashActivity::class.java))
        finish()
    }

    /**
     * Returns null instead of throwing if the table read fails; the migration in onCreate treats
     * null the same as an empty list.
     */
    private fun listAccounts(): List<ABAccount>? {
        return try {
            SugarRecord.listAll(ABAccount::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Any JSONException becomes an empty string. For example, JSON without a "gstin" key gives ""
     * for "gstin", so every copied field ends up non-null.
     */
    private fun getJsonString(json: JSONObject, key: String): String {
        return try {
            json.getString(key)
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * Stores the login origin before showing the sheet; any failure while creating or showing it
     * is only printed.
     */
    private fun showLoginSheet(view: View?) {
        try {
            val loginSheet = ABBottomSheetLoginFragment()
            AppPreferences.getInstance().setLoginOrigin("onboarding")
            loginSheet.show(supportFragmentManager, "Login")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSkipClicked(view: View?) {
        skipClicked = true
        goToSplash()
    }

    /**
     * Advances one page with a smooth scroll, for example from page 2 to page 3; a null pager
     * leaves nothing to move.
     */
    private fun onNextClicked(view: View?) {
        nextClicked = true
        viewPager?.setCurrentItem((viewPager?.currentItem ?: 0) + 1, true)
    }

    private fun onDoneClicked(view: View?) {
        doneClicked = true
        goToSplash()
    }

    /**
     * When already installed, this starts the splash screen and calls finish(). That does not stop
     * the rest of onCreate, so the circles and referral session are still set up. On the first run
     * it only sets the three preference flags.
     */
    private fun routeFirstLaunch() {
        if (AppPreferences.getInstance().isInstalled) {
            startActivity(Intent(this, ABSplashActivity::class.java))
            finish()
        } else {
            AppPreferences.getInstance().setFirstTimeLogin(true)
            AppPreferences.getInstance().setFirstBookingInstallation(true)
            AppPreferences.getInstance().setInstalled()
        }
    }

    /**
     * Writes the user to preferences first and then persists it as a record.
     */
    private fun saveUser(user: User) {
        AppPreferences.getInstance().user = user
        user.save()
    }

    /**
     * Needs the six circles that setupCircles adds, because the cast fails on a missing child. The
     * circle at the current position gets one colour and all others the second. On page 6 no
     * circle matches, so all six get the second colour.
     */
    private fun updateIndicators(position: Int) {
        if (position < 7) {
            for (i in 0 until 6) {
                val imageView = circlesLayout?.getChildAt(i) as ImageView
                if (i == position) {
                    imageView.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            com.app.abhibus.R.color.transparent_bg
                        )
                    )
                } else {
                    imageView.setColorFilter(
                        ContextCompat.getColor(
                            this,
                            com.app.abhibus.R.color.text_selected
                        )
                    )
                }
            }
        }
    }

    // Adds one page indicator circle per welcome page
    private fun setupCircles() {
        circlesLayout = findViewById(com.app.abhibus.R.id.circles)
        // Converts 3 dp to pixels, rounding to nearest. For example, density 2.0 gives 6.5
        // truncated to 6 px, and density 2.75 gives 8.75 truncated to 8 px.
        val padding = (3 * resources.displayMetrics.density + 0.5f).toInt()
        for (i in 0 until 6) {
            val circle = ImageView(this)
            circle.setImageResource(com.app.abhibus.R.drawable.ic_chechbox_blank_circle_10dp)
            circle.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            circle.adjustViewBounds = true
            circle.setPadding(padding, 0, padding, 0)
            circlesLayout?.addView(circle)
        }
        updateIndicators(0)
    }

    /**
     * Removes every stored User row, so the saveUser that follows leaves exactly one.
     */
    private fun deleteUsers() {
        SugarRecord.deleteAll(User::class.java)
    }

    /**
     * Only a success acts. It records the onboarding analytics, then opens the main screen with
     * CLEAR_TOP and NEW_TASK and finishes. A failure leaves the user on the welcome pages.
     */
    override fun onLoginStatusChanged(isLoginInSuccess: Boolean) {
        if (isLoginInSuccess) {
            onLoginSuccess()
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("isFromSplash", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * A result code of 1001 takes the same route to the main screen as a successful login, but
     * without the onboarding analytics event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1001) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("isFromSplash", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * On any page after the first, Back moves one page back, for example from page 3 to page 2. On
     * page 0 it falls through to the default Back handling.
     */
    override fun onBackPressed() {
        val currentPager = viewPager
        if (currentPager == null || currentPager.currentItem != 0) {
            viewPager?.setCurrentItem((viewPager?.currentItem ?: 0) - 1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Generates the secret key and IV only when no key is stored, so later launches reuse the
        // same pair; failures are printed and onCreate continues.
        try {
            if (AppPreferences.getInstance().secretKey == null) {
                AppPreferences.getInstance().secretKey = UtilAES.generateSecretKey()
                AppPreferences.getInstance().setIvKey(UtilAES.generateIvKey())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Rebuild the stored user and the first stored account from their JSON form, once
        CoroutineScope(Dispatchers.IO).launch {
            // The scope is not tied to the activity, so this work keeps running after finish().
            // Any exception inside is printed and the remaining steps are skipped.
            try {
                val oldUser = AppPreferences.getInstance().user ?: return@launch  // if User object is null or not available (i.e. not logged in), then we don't need to convert anything
                if (AppPreferences.getInstance().isOlderVersionEncrypted) return@launch // if it is already encrypted, no need to do it again

                // A fresh User is filled field by field from the old user's JSON form, so only the
                // fields listed below carry over.
                val newUser = User()
                var oldUserJsonObject: JSONObject? = null
                var newAccounts: List<ABAccount>? = null

                // Get the old user data object and the old account object
                withContext(Dispatchers.IO) {
                    // Gson leaves null fields out of the JSON, so an old user with no dob ends up
                    // with dob set to "" through getJsonString.
                    oldUserJsonObject = JSONObject(Gson().toJson(oldUser))
                    newUser.email = getJsonString(oldUserJsonObject as JSONObject, "email")
                    newUser.key = getJsonString(oldUserJsonObject as JSONObject, "key")
                    newUser.mobileNumber =
                        getJsonString(oldUserJsonObject as JSONObject, "mobileNumber")
                    newUser.name = getJsonString(oldUserJsonObject as JSONObject, "name")
                    newUser.upiId = getJsonString(oldUserJsonObject as JSONObject, "upiId")
                    newUser.accountId = getJsonString(oldUserJsonObject as JSONObject, "accountId")
                    newUser.firstName = getJsonString(oldUserJsonObject as JSONObject, "firstName")
                    newUser.lastName = getJsonString(oldUserJsonObject as JSONObject, "lastName")
                    newUser.gender = getJsonString(oldUserJsonObject as JSONObject, "gender")
                    newUser.dob = getJsonString(oldUserJsonObject as JSONObject, "dob")
                    newUser.state = getJsonString(oldUserJsonObject as JSONObject, "state")
                    newUser.stateCode = getJsonString(oldUserJsonObject as JSONObject, "stateCode")
                    newUser.city = getJsonString(oldUserJsonObject as JSONObject, "city")
                    newUser.postalAddress =
                        getJsonString(oldUserJsonObject as JSONObject, "postalAddress")
                    newUser.postalCode =
                        getJsonString(oldUserJsonObject as JSONObject, "postalCode")
                    newUser.gstin = getJsonString(oldUserJsonObject as JSONObject, "gstin")
                }
                withContext(Dispatchers.IO) { newAccounts = listAccounts() }
                // Delete the accounts and save the first one again with the copied values
                if (!newAccounts.isNullOrEmpty()) {
                    // Every account row is deleted. Only the first account is updated and saved
                    // back; any further accounts are not restored.
                    SugarRecord.deleteAll(ABAccount::class.java)
                    val account = newAccounts!![0]
                    // Element 0 of this array is the JSON form of the account object taken at
                    // index 0 above, so the name and UPI fields are read back from the same
                    // account.
                    val oldAccountJsonObj = JSONArray(Gson().toJson(newAccounts))

                    Log.d(
                        "My App", oldAccountJsonObj.length().toString()
                    )

                    // Set the values of account object from the Old Json object and old User Json object
                    account?.firstName = getJsonString(
                        oldAccountJsonObj.getJSONObject(0), "firstName"
                    )
                    account?.lastName = getJsonString(
                        oldAccountJsonObj.getJSONObject(0), "lastName"
                    )
                    account?.upiId = getJsonString(
                        oldAccountJsonObj.getJSONObject(0), "upiId"
                    )
                    account?.upiName = getJsonString(
                        oldAccountJsonObj.getJSONObject(0), "upiName"
                    )
                    // Contact and address fields for the account come from the old user's JSON,
                    // not the account's own, for example postalCode into zip.
                    account?.phone = getJsonString(
                        oldUserJsonObject as JSONObject, "mobileNumber"
                    )
                    account?.emailId = getJsonString(
                        oldUserJsonObject as JSONObject, "email"
                    )
                    account?.state = getJsonString(
                        oldUserJsonObject as JSONObject, "state"
                    )
                    account?.stateCode = getJsonString(
                        oldUserJsonObject as JSONObject, "stateCode"
                    )
                    account?.city = getJsonString(
                        oldUserJsonObject as JSONObject, "city"
                    )
                    account?.address = getJsonString(
                        oldUserJsonObject as JSONObject, "postalAddress"
                    )
                    account?.zip = getJsonString(
                        oldUserJsonObject as JSONObject, "postalCode"
                    )
                    account?.gstNo = getJsonString(
                        oldUserJsonObject as JSONObject, "gstin"
                    )
                    account?.save()
                }
                // The done flag is set before the user rows are replaced. If deleteUsers or
                // saveUser throws, the next launch still returns early at the check above.
                AppPreferences.getInstance().setOlderVersionEncrypted(true)
                withContext(Dispatchers.IO) { deleteUsers() }
                withContext(Dispatchers.IO) { saveUser(newUser) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A translucent status bar lets the pages draw behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(com.app.abhibus.R.layout.welcome_layout)
        // Resets the counters and click flags on each creation of the activity, so the login event
        // reflects only this visit to the welcome pages.
        page0Visits = 0
        page1Visits = 0
        page2Visits = 0
        page3Visits = 0
        page4Visits = 0
        skipClicked = false
        nextClicked = false
        doneClicked = false
        skipButton = findViewById(com.app.abhibus.R.id.btn_skip)
        loginTextView = findViewById(com.app.abhibus.R.id.loginOrSignUpTextView)
        loginTextView?.setOnClickListener(View.OnClickListener {
            showLoginSheet(it)
        })
        skipButton?.setOnClickListener(View.OnClickListener {
            onSkipClicked(
                it
            )
        })
        nextButton = findViewById(com.app.abhibus.R.id.btn_next)
        nextButton?.setOnClickListener(View.OnClickListener {
            onNextClicked(
                it
            )
        })
        doneButton = findViewById(com.app.abhibus.R.id.done)
        doneButton?.setOnClickListener(View.OnClickListener {
            onDoneClicked(
                it
            )
        })
        viewPager = findViewById(com.app.abhibus.R.id.pager)
        pagerAdapter = WelcomePagerAdapter(supportFragmentManager)
        viewPager?.setAdapter(pagerAdapter)
        viewPager?.setPageTransformer(true, ParallaxPageTransformer())
        // Counts page 0 as visited once for the initial display, which comes before the
        // page-change listener is added.
        page0Visits++
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A position of 5 with a positive offset means a drag from page 5 toward page 6.
                // The pager then gets the solid colour, and any other scroll restores
                // transparency.
                if (position == 5 && positionOffset > 0.0f) {
                    if (transparentBar) {
                        viewPager?.setBackgroundColor(
                            ContextCompat.getColor(this@WelcomeScreen, com.visa.R.color.primary_material_light)
                        )
                        transparentBar = false
                    }
                } else if (!transparentBar) {
                    viewPager?.setBackgroundColor(Color.TRANSPARENT)
                    transparentBar = true
                }
            }

            // The circles update first, then the visit counter for pages 0 to 4 and the button
            // visibility for the new position.
            override fun onPageSelected(position: Int) {
                updateIndicators(position)
                when (position) {
                    0 -> page0Visits++
                    1 -> page1Visits++
                    2 -> page2Visits++
                    3 -> page3Visits++
                    4 -> page4Visits++
                }

                // Page 5 hides all three buttons. Pages 0 to 4 show only skip, and selecting page
                // 6 leaves for the splash screen.
                if (position == 5) {
                    skipButton?.visibility = View.GONE
                    nextButton?.visibility = View.GONE
                    doneButton?.visibility = View.GONE
                } else if (position < 5) {
                    skipButton?.visibility = View.VISIBLE
                    nextButton?.visibility = View.GONE
                    doneButton?.visibility = View.GONE
                } else if (position == 6) {
                    goToSplash()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Runs after the pager is built, so the first-launch preference flags are set before the
        // indicator circles and the referral session.
        routeFirstLaunch()
        setupCircles()
        try {
            val instance =
                Branch.c0(applicationContext)
            // The callback returns early unless both "shop_id" and "~referring_link" are present
            // and non-empty. Only then are the session flags and both values stored and the
            // referral event tracked.
            val branchListener = Branch.BranchReferralInitListener { referringParams, _ ->
                try {
                    if (referringParams == null || !referringParams.has("shop_id") ||
                        referringParams.getString("shop_id").equals("", ignoreCase = true) ||
                        !referringParams.has("~referring_link") ||
                        referringParams.getString("~referring_link")
                            .equals("", ignoreCase = true)
                    ) {
                        return@BranchReferralInitListener
                    }
                    AppPreferences.getInstance().setFirstSession(true)
                    AppPreferences.getInstance().setIsBranchEvent(true)
                    AppPreferences.getInstance()
                        .setShopId(referringParams.getString("shop_id"))
                    AppPreferences.getInstance()
                        .setReferringLink(referringParams.getString("~referring_link"))
                    trackBranchReferral("branch_referlinks")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // The session is started with the data URI of the intent that launched this activity.
            // Any exception while starting it is printed and ignored.
            instance.initSession(branchListener, intent.data, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the page-change listener so it no longer calls back into this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewPager?.clearOnPageChangeListeners()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra("branch_force_new_session")) {
            intent.getBooleanExtra("branch_force_new_session", false)
        }
    }

    /** Tracks a login made from the welcome pages, with how far the user went through them. */
    private fun onLoginSuccess() {
        // The event carries the visit counts for pages 0 to 4 and nextClicked, sent with the user
        // through trackEventWithUser.
        val params = HashMap<String, Any>()
        params["page0_visits"] = page0Visits
        params["page1_visits"] = page1Visits
        params["page2_visits"] = page2Visits
        params["page3_visits"] = page3Visits
        params["page4_visits"] = page4Visits
        params["next_clicked"] = nextClicked
        AppPreferences.getInstance().trackEventWithUser("onboarding_login", params)
    }

    /**
     * Only the event name "branch_referlinks", in any letter case, is tracked. Other names send
     * nothing. The map returned by addUserParams is extended with the source, shop id and
     * referring link.
     */
    fun trackBranchReferral(eventName: String) {
        val changeEventParams = HashMap<String, Any>()
        if (eventName.equals("branch_referlinks", ignoreCase = true)) {
            val userAttributes = AppPreferences.getInstance().addUserParams(changeEventParams)
            userAttributes["source"] = "welcomePage"
            userAttributes["shop_id"] = AppPreferences.getInstance().shopId
            userAttributes["branch_ref_link"] = AppPreferences.getInstance().referringLink
            AppPreferences.getInstance().trackEvent(eventName, userAttributes)
        }
    }

    /**
     * The non-null assertion throws if no fragment manager is passed; onCreate passes
     * supportFragmentManager.
     */
    private inner class WelcomePagerAdapter(fragmentManager: FragmentManager?) :
        FragmentStatePagerAdapter(fragmentManager!!) {
        /**
         * Positions 0 to 6 each map to a layout and banner drawable. Any other position reaches
         * the non-null assertion and throws, and getCount of 7 keeps the pager within range.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> WelcomeScreenFragment.newInstance(
                    com.app.abhibus.R.layout.fragment_screen1,
                    com.app.abhibus.R.drawable.banner_booking
                )

                1 -> WelcomeScreenFragment.newInstance(
                    com.app.abhibus.R.layout.fragment_screen7,
                    com.app.abhibus.R.drawable.banner_bus_search
                )

                2 -> WelcomeScreenFragment.newInstance(
                    com.app.abhibus.R.layout.fragment_screen9,
                    com.app.abhibus.R.drawable.banner_abhiassured
                )

                3 -> WelcomeScreenFragment.newInstance(
                    com.app.abhibus.R.layout.fragment_screen8,
                    com.app.abhibus.R.drawable.banner_fc
                )

                4 -> WelcomeScreenFragment.newInstance(
                    com.app.abhibus.R.layout.fragment_screen5,
                    com.app.abhibus.R.drawable.banner_payment
                )

                5 -> WelcomeScreenFragment.newInstance(
                    com.app.abhibus.R.layout.fragment_screen3,
                    com.app.abhibus.R.drawable.banner_abhicash
                )

                // The last page is built with 0 as its drawable, unlike the other six pages.
                6 -> WelcomeScreenFragment.newInstance(com.app.abhibus.R.layout.fragment_screen6, 0)
                else -> null
            }!!
        }

        override fun getCount(): Int {
            return 7
        }
    }

    /**
     * Counter-translates each page while it scrolls so it stays in place. The content fades and
     * the heading and description slide with the scroll position.
     */
    inner class ParallaxPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            val width = page.width
            val content: View? = page.findViewById(com.app.abhibus.R.id.welcome_fragment)
            val heading: View? = page.findViewById(com.app.abhibus.R.id.screen_heading)
            val description: View? = page.findViewById(com.app.abhibus.R.id.screen_desc)
            // Keep the page itself in place while it scrolls
            if (0.0f <= position && position < 1.0f) {
                // For example, with width 1000 and position 0.5 the page gets translation -500,
                // cancelling the pager's scroll. The branch for -0.5 gives +500 to the same end.
                ViewHelper.setTranslationX(page, (position * width) * -1.0f)
            }
            if (-1.0f < position && position < 0.0f) {
                ViewHelper.setTranslationX(page, (width * position) * -1.0f)
            }
            // Fade the contents and slide heading and description while the page is partly shown
            if (position > -1.0f && position < 1.0f && position != 0.0f) {
                if (content != null) {
                    ViewHelper.setAlpha(content, 1.0f - Math.abs(position))
                }
                if (heading != null) {
                    ViewHelper.setTranslationX(heading, width * position)
                    ViewHelper.setAlpha(heading, 1.0f - Math.abs(position))
                }
                if (description != null) {
                    ViewHelper.setTranslationX(description, width * position)
                    ViewHelper.setAlpha(description, 1.0f - Math.abs(position))
                }
            }
        }
    }

    companion object
}
