/*
 * Builds the menu screen and reacts to taps on its rows. onCreateView inflates the data-bound
 * layout and binds the activity-scoped BookingViewModel. It then reads launch flags from the
 * arguments bundle and, in a fixed order, sets row visibility, builds the addon rows and runs any
 * pending deep-link actions. Taps arrive in onClick through the binding helper, or through
 * listeners attached to each addon row, and most of them start another screen, often through the
 * host ABMainActivity's activityLauncher. The callback m() posts a badge refresh to the main
 * thread, which sets notificationLoaded so that a tap on the notification row can also open the
 * inbox.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.PassengerAdapterListener
import com.zensavel.mobile.databinding.FragmentAbmenuBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.Addon
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.prime.ABPrimeStatusActivity
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.viewmodels.BookingViewModel
import com.app.abhibus.R
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.clevertap.android.sdk.h_2
import com.clevertap.android.sdk.p
import com.squareup.picasso.Picasso
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar

class ABMenuFragment : Fragment(), h_2, ClickHandler, PassengerAdapterListener {
    private lateinit var dataBinding: FragmentAbmenuBinding
    private lateinit var viewModelMenu: BookingViewModel
    /**
     * Read in readArguments; null when there is no bundle or no such entry, in which case the
     * addon rows and the games row are skipped.
     */
    private var initialFlags: ABInitialFlagsModel? = null
    private var initiateAppResponse: ABInitiateAppResponse? = null
    /**
     * Set by initCleverTap; stays null when p.A returns null, and onResume and the notification
     * tap then skip the calls on it.
     */
    private var cleverTap: p? = null
    /**
     * Deep-link flags read from the arguments; handleDeepLinks resets each one to false after
     * acting on it.
     */
    private var isDeepLinkReferral = false
    private var isDeepLinkProfile = false
    private var isDeepLinkUpi = false
    /**
     * Becomes true only after updateBadgeCount has run; until then a tap on the notification row
     * calls onNotificationMenuClick but does not open the inbox.
     */
    private var notificationLoaded = false
    /**
     * Passed as the TAG extra when the privacy policy screen is opened.
     */
    private val className = ABMenuFragment::class.java.simpleName
    /**
     * Only the value welcomeScreen, in any case, triggers the login prompt in handleDeepLinks,
     * which then sets this back to null.
     */
    private var welcomeScreen: String? = null
    private var invitedBy: String? = null

    /**
     * The games row is shown only when games are enabled and imgUrl, title and redirectUrl are all
     * non-null. Any other case falls through to hiding it.
     */
    private fun updateShareGames() {
        if (viewModelMenu.getPreferences().isGamesEnabled) {
            val shareItGames = initialFlags?.shareItGames
            if (shareItGames != null && shareItGames.imgUrl != null && shareItGames.title != null && shareItGames.redirectUrl != null) {
                dataBinding.shareItGamesLayout.visibility = View.VISIBLE
                dataBinding.menuGamesTitle.text = shareItGames.title
                // The ic_roulette placeholder shows until Picasso has loaded imgUrl into the games
                // image.
                Picasso.get().load(shareItGames.imgUrl).placeholder(ContextCompat.getDrawable(activity!!, R.drawable.ic_roulette)!!).into(dataBinding.menuGamesImage)
                // The "new" mark shows only when isNew is "1".
                dataBinding.menuGamesNew.visibility = if (shareItGames.isNew != null && shareItGames.isNew.equals("1", ignoreCase = true)) View.VISIBLE else View.GONE
                // Returning here skips the last line, which would hide the row again.
                return
            }
        }
        dataBinding.shareItGamesLayout.visibility = View.GONE
    }

    /**
     * Starts the notification row, its dot and its count hidden; updateBadgeCount and onResume
     * later make visible only what applies.
     */
    private fun hideDefaultRows() {
        dataBinding.menuNotificationDot.visibility = View.GONE
        dataBinding.menuNotificationCount.visibility = View.GONE
        dataBinding.notificationLayout.visibility = View.GONE
    }

    /**
     * Takes two separate Calendar instances: one only to produce the formatted date string, and a
     * fresh one that is passed to setSearchDate together with that string and initialFlags, which
     * may be null.
     */
    private fun updateDate() {
        val calendar = Calendar.getInstance()
        val date = viewModelMenu.formatDate(calendar)
        val newCalSearch = Calendar.getInstance()
        viewModelMenu.setSearchDate(newCalSearch, date, initialFlags)
    }

    /**
     * The referral row shows only when enableReferral is exactly "1"; a null or missing config hides
     * it.
     */
    private fun updateReferralVisibility() {
        val userReferalObject = viewModelMenu.getPreferences().referralConfig
        if (userReferalObject != null) {
            val enableReferral = userReferalObject.enableReferral
            // ignoreCase = false makes this match case-sensitive, unlike the other "1" checks in
            // this class.
            if (!enableReferral.isNullOrEmpty() && enableReferral.equals("1", ignoreCase = false)) {
                dataBinding.referLayout.visibility = View.VISIBLE
                val menuReferTitle = viewModelMenu.getPreferences().referralConfig.menuReferTitle
                // A null or empty menuReferTitle leaves the title text from the layout in place.
                if (!menuReferTitle.isNullOrEmpty()) {
                    dataBinding.menuReferTitle.text = menuReferTitle
                }
                return
            }
        }
        dataBinding.referLayout.visibility = View.GONE
    }

    private fun setupLayoutSizing() {
        val vto = dataBinding.primeLayout.viewTreeObserver
        // Once the prime layout is measured, give both banner views its size.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the resize run once; without this, every later
                // layout pass would set the two views' sizes again. For example, a prime layout
                // measured at 1000 by 300 px makes menuPrimeBanner and menuGamesImage both 1000 by
                // 300.
                dataBinding.primeLayout.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val abhibusPrimeLayoutHeight = dataBinding.primeLayout.measuredHeight
                val abhibusPrimeLayoutWidth = dataBinding.primeLayout.measuredWidth
                var layoutParams = dataBinding.menuPrimeBanner.layoutParams
                layoutParams.width = abhibusPrimeLayoutWidth
                layoutParams.height = abhibusPrimeLayoutHeight
                dataBinding.menuPrimeBanner.layoutParams = layoutParams
                layoutParams = dataBinding.menuGamesImage.layoutParams
                layoutParams.width = abhibusPrimeLayoutWidth
                layoutParams.height = abhibusPrimeLayoutHeight
                dataBinding.menuGamesImage.layoutParams = layoutParams
            }
        })
    }

    /**
     * Passes this fragment, which implements h_2, to s0 and then calls P on the object returned by
     * p.A(activity). When p.A returns null, both calls are skipped and cleverTap stays null.
     */
    private fun initCleverTap() {
        cleverTap = p.A(activity)
        if (cleverTap != null) {
            cleverTap!!.s0(this)
            cleverTap!!.P()
        }
    }

    /**
     * A missing key gives null for the serializable and string entries and false for the booleans.
     * With no bundle at all, every field keeps its default.
     */
    private fun readArguments() {
        val bundle = arguments
        if (bundle != null) {
            // Casting to a nullable type lets an absent entry become null instead of throwing; an
            // entry of another type would still throw ClassCastException.
            initialFlags = bundle.getSerializable("abInitialFlagsModel") as ABInitialFlagsModel?
            initiateAppResponse = bundle.getSerializable("abInitiateAppResponse") as ABInitiateAppResponse?
            isDeepLinkProfile = bundle.getBoolean("isDeepLinkProfile")
            isDeepLinkReferral = bundle.getBoolean("isDeepLinkReferral")
            isDeepLinkUpi = bundle.getBoolean("isDeepLinkUpi")
            welcomeScreen = bundle.getString("welcomeScreen")
            invitedBy = bundle.getString("invitedBy")
        }
    }

    /**
     * dataBinding and viewModelMenu must be set first because every helper below uses them.
     * readArguments must then run before updateDate, loadAddons, updateShareGames and
     * handleDeepLinks, which read initialFlags and the deep-link flags.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_abmenu, container, false)
        // Scoped to the host activity, so this view model instance is shared with the activity
        // rather than owned by this fragment.
        viewModelMenu = ViewModelProvider(requireActivity()).get(BookingViewModel::class.java)
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(viewModelMenu)
        dataBinding.setHelper(this)
        viewModelMenu.loadMenuData()
        readArguments()
        viewModelMenu.getPreferences().trackScreenName("Abhibus Menu")
        initCleverTap()
        hideDefaultRows()
        updateReferralVisibility()
        updateDate()
        setupLayoutSizing()
        loadAddons()
        updateShareGames()
        // Runs last, after every row has been set up, so a click it replays with performClick
        // reaches the bound onClick on a finished layout.
        handleDeepLinks()
        return dataBinding.root
    }

    /**
     * The notification row appears only when enableNotification is "1". Its count appears only
     * when H() is above zero, but its text is always set. Neither view is hidden again here.
     */
    private fun updateBadgeCount(fragment: ABMenuFragment) {
        val enableNotification = fragment.viewModelMenu.getPreferences().enableNotification
        if (enableNotification != null && !enableNotification.equals("", ignoreCase = true)) {
            if (enableNotification.equals("1", ignoreCase = true)) {
                fragment.dataBinding.notificationLayout.visibility = View.VISIBLE
            }
        }
        val unread = fragment.cleverTap!!.H()
        if (unread > 0) {
            fragment.dataBinding.menuNotificationCount.visibility = View.VISIBLE
        }
        fragment.dataBinding.menuNotificationCount.text = unread.toString()
        // Setting this enables the inbox branch of the notification tap in onClick.
        fragment.notificationLoaded = true
    }

    override fun onResume() {
        super.onResume()
        // Any exception from the preference, counter or view-model calls is printed and swallowed,
        // so it does not propagate out of onResume.
        try {
            viewModelMenu.getPreferences().logDebugMessage("onReeeeee", "sdfsd")
            // The count is only made visible here, never hidden.
            if (cleverTap != null && cleverTap!!.H() > 0) {
                dataBinding.menuNotificationCount.visibility = View.VISIBLE
            }
            // Menu data is reloaded on every resume, in addition to the load in onCreateView.
            viewModelMenu.loadMenuData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches on the clicked view's id; an id not listed here does nothing. Returning early
     * when the fragment is detached keeps the branches below from running without a host activity.
     */
    override fun onClick(v: View) {
        if (activity == null || !isAdded) return
        when (v.id) {
            R.id.loginLayout -> {
                viewModelMenu.getPreferences().trackScreenView("My Account_Menu")
                // A null activity gives null and the branch does nothing, but a host of another
                // type makes this cast throw.
                val activity = activity as ABMainActivity?
                if (activity != null) {
                    val viewModel = activity.viewModel
                    viewModel?.openProfileOrLogin(activity, activity.uiModel)
                }
            }
            R.id.notificationLayout -> {
                val baseActivity: BaseActivity? = activity as ABMainActivity?
                baseActivity?.onNotificationMenuClick()
                if (notificationLoaded) {
                    val inboxActivity: BaseActivity? = activity as ABMainActivity?
                    inboxActivity?.onInboxOpen()
                    val notifConfig: CTInboxStyleConfig = viewModelMenu.getInboxStyleConfig()
                    // The inbox style config comes from the view model and is handed to y0 only
                    // once the badge has loaded.
                    cleverTap?.y0(notifConfig)
                }
            }
            R.id.referLayout -> {
                // Sends the logged-in user, which may be null, and the origin myaccount, and
                // starts the screen through the host's activityLauncher rather than startActivity.
                val abReferLinkIntent = Intent(activity, ABReferLandingPageActivity::class.java)
                val refBundle = Bundle()
                refBundle.putSerializable("user", viewModelMenu.getLoggedInUser())
                refBundle.putString("Origin", "myaccount")
                abReferLinkIntent.putExtras(refBundle)
                (requireActivity() as ABMainActivity).activityLauncher.launch(abReferLinkIntent)
            }
            R.id.contactLayout -> {
                // Opens a fixed contact page with caching off and isPostData set to "0".
                val contactIntent = Intent(activity, ABRouletteFragment::class.java)
                contactIntent.putExtra("isPostData", "0")
                contactIntent.putExtra("url", "https://www.travelapp.example/appcontact?v=76")
                contactIntent.putExtra("cache", false)
                contactIntent.putExtra("title", "Contact Us")
                startActivity(contactIntent)
            }
            R.id.feedbackLayout -> startActivity(Intent(activity, ABWriteFeedbackFragment::class.java))
            R.id.aboutLayout -> startActivity(Intent(activity, ABAboutFragment::class.java))
            R.id.termsLayout -> startActivity(Intent(activity, ABTermsFragment::class.java))
            R.id.faqLayout -> startActivity(Intent(activity, ABFaqFragment::class.java))
            R.id.privacyPolicyLayout -> {
                val intent = Intent(activity, ABPrivacyPolicyFragment::class.java)
                intent.putExtra("TAG", className)
                startActivity(intent)
            }
            R.id.rateAppLayout -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus")))
            R.id.airportBookingLayout -> {
                // With no stored user, a login bottom sheet is shown and isAirportLogin is set.
                // onLoginStatusChanged(true) then builds the same airport intent as the else
                // branch. An exception from show is printed and swallowed.
                if (AppPreferences.getInstance().user == null) {
                    try {
                        val bottomSheetFragment = ABBottomSheetLoginFragment()
                        bottomSheetFragment.show(childFragmentManager,
                                "Login")
                        AppPreferences.getInstance().isAirportLogin = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val user = AppPreferences.getInstance().user
                    val extraBundle = Intent(activity, ABPwaWebViewActivity::class.java)
                    extraBundle.putExtra("train", true)
                    extraBundle.putExtra("isPostData", "0")
                    extraBundle.putExtra("cache", false)
                    extraBundle.putExtra("loginReq", true)
                    if (user == null) {
                        extraBundle.putExtra("url", "https://www.travelapp.example/airportbus/?dt=")
                    } else {
                        // The auth key is URL-encoded as UTF-8, while user.key is appended
                        // unencoded. For example, a key of "a b" appears as "a+b" in the dt
                        // parameter.
                        val encodedKey = URLEncoder.encode(AppPreferences.getInstance().jalronoAuthKey,
                                Charsets.UTF_8.name())
                        val url = "https://www.travelapp.example/airportbus/?dt=" + encodedKey + "&lt=" + user.key
                        extraBundle.putExtra("url", url)
                    }
                    (requireActivity() as ABMainActivity).activityLauncher.launch(extraBundle)
                }
            }
            R.id.cancelLayout -> {
                val intent = Intent(activity, ABCancelTicketFragment::class.java)
                (requireActivity() as ABMainActivity).activityLauncher.launch(intent)
            }
            // Logged-in prime members see the status screen. Everyone else gets the prime offer
            // screen, with the stored primeId as bannerType.
            R.id.abhibusPrimeLayout -> {
                viewModelMenu.getPreferences().setPrimeOrigin("menu")
                if (viewModelMenu.getLoggedInUser() != null && viewModelMenu.getPreferences().isPrimeMember) {
                    startActivity(Intent(activity, ABPrimeStatusActivity::class.java))
                } else {
                    val primeIntent = Intent(activity, ABPrimeActivity::class.java)
                    primeIntent.putExtra("bannerType", viewModelMenu.getPreferences().primeId)
                    primeIntent.putExtra("Origin", "myaccount")
                    // The offer screen is started with startActivity when preferences hold a user,
                    // and through activityLauncher otherwise.
                    if (viewModelMenu.getPreferences().user != null) {
                        startActivity(primeIntent)
                    } else {
                        (requireActivity() as ABMainActivity).activityLauncher.launch(primeIntent)
                    }
                }
            }
            R.id.shareItGamesLayout -> {
                val shareItGames = initialFlags?.shareItGames
                // Unlike updateShareGames, this check does not require imgUrl.
                if (shareItGames != null && shareItGames.title != null && shareItGames.redirectUrl != null) {
                    val intent = Intent(activity, ABRouletteFragment::class.java)
                    intent.putExtra("url", shareItGames.redirectUrl)
                    intent.putExtra("isPostData", shareItGames.isPostData)
                    intent.putExtra("title", shareItGames.title)
                    intent.putExtra("origin", "menu page")
                    intent.putExtra("sourceTAG", "Games")
                    if (shareItGames.redirectUrl != null) {
                        if (!TextUtils.isEmpty(shareItGames.redirectUrl)) {
                            val uri = Uri.parse(shareItGames.redirectUrl)
                            // The cache and cangoback extras are added as true only when the
                            // parameter is present and not "0" in any case. For example,
                            // ?cache=1&cangoback=0 adds cache=true and no cangoback extra.
                            if (uri.getQueryParameter("cache") != null && !uri.getQueryParameter("cache").equals(
                                            "0", ignoreCase = true)) {
                                intent.putExtra("cache", true)
                            }
                            if (uri.getQueryParameter("cangoback") != null && !uri.getQueryParameter("cangoback").equals("0",
                                            ignoreCase = true)) {
                                intent.putExtra("cangoback", true)
                            }
                        }
                    }
                    (requireActivity() as ABMainActivity).activityLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Addon rows are built only when initialFlags exists and its addon list is non-empty;
     * otherwise menuAddonLayout keeps its layout contents.
     */
    private fun loadAddons() {
        if (initialFlags != null) {
            if (initialFlags!!.getAddonArr() != null && initialFlags!!.getAddonArr().size > 0) {
                addAddonViews(initialFlags!!.getAddonArr())
            }
        }
    }

    private fun addAddonViews(addOnList: ArrayList<Addon>) {
        // Clearing the container first keeps repeated calls from duplicating rows. One row is then
        // inflated per addon, in list order.
        dataBinding.menuAddonLayout.removeAllViews()
        val noOfAddOn: Int = addOnList.size
        for (i in 0 until noOfAddOn) {
            val layoutInflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val addOnLayoutView = layoutInflater.inflate(R.layout.row_menu_addon_item_layout, null, false)
            // Each row's view id is its list index; for example, the third addon's row gets id 2.
            addOnLayoutView.setId(i)
            val addOnImageView = addOnLayoutView.findViewById<ImageView>(R.id.addOnImageView)!!
            val addOnTextView = addOnLayoutView.findViewById<ABCustomTextView>(R.id.addOnTextView)!!
            var addOnLayout = addOnLayoutView.findViewById<LinearLayout>(R.id.addOnLayout)!!
            addOnTextView.text = addOnList[i].title
            Picasso.get().load(addOnList[i].imgUrl).placeholder(ContextCompat.getDrawable(activity!!, R.drawable.ic_roulette)!!).into(addOnImageView)
            addOnLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The listener captures only the index i, so onAddonClicked looks the addon up
                    // again in initialFlags' list by that index when the row is tapped.
                    onAddonClicked(this@ABMenuFragment, i, v)
                }
            })
            dataBinding.menuAddonLayout.addView(addOnLayoutView)
        }
    }

    /**
     * Builds an intent for the addon at index i, then lets the URL's query parameters and the
     * addon title decide what happens. page=VACCINE calls openCovidPage instead. The gamification
     * title goes through DeepLinkHandler for a logged-in user with a key, or shows a "Please
     * login" toast. In both of those cases intent is set to null, so nothing else starts;
     * otherwise the intent is started with request code 1001.
     */
    private fun onAddonClicked(fragement: ABMenuFragment, i: Int, v: View) {
        // The title match ignores case. The tracking event fires before anything else, even when
        // the addon later turns out to need a login.
        if (fragement.initialFlags!!.getAddonArr().get(i).title.equals("Abhi gamification", ignoreCase = true)) {
            fragement.viewModelMenu.trackEvent("abhiwin_start")
        }
        var intent: Intent? = Intent(
                fragement.activity, ABRouletteFragment::class.java)
        intent!!.putExtra("url", fragement.initialFlags!!.getAddonArr().get(i).url)
        intent.putExtra("title", fragement.initialFlags!!.getAddonArr().get(i).title)
        intent.putExtra("origin", "myaccount")
        intent.putExtra("isPostData", fragement.initialFlags!!.getAddonArr().get(i).isPostData)
        // A null or empty url skips every parameter check, so the intent starts with only the
        // basic extras.
        if (fragement.initialFlags!!.getAddonArr().get(i).url != null) {
            if (!TextUtils.isEmpty(fragement.initialFlags!!.getAddonArr().get(i).url)) {
                val uri = Uri.parse(fragement.initialFlags!!.getAddonArr().get(i).url)
                if (uri.getQueryParameter("cache") != null && !uri.getQueryParameter("cache").equals("0", ignoreCase = true)) {
                    intent.putExtra("cache", true)
                }
                if (uri.getQueryParameter("cangoback") != null && !uri.getQueryParameter("cangoback").equals("0",
                                ignoreCase = true)) {
                    intent.putExtra("cangoback", true)
                }
                if (uri.getQueryParameter("page") != null && uri.getQueryParameter("page").equals("VACCINE",
                                ignoreCase = true)) {
                    fragement.openCovidPage()
                    // Both checks can apply to one addon: a VACCINE page whose title is the
                    // gamification title runs openCovidPage and then the gamification branch as
                    // well.
                    intent = null
                }
                if (fragement.initialFlags!!.getAddonArr().get(i).title.equals("Abhi gamification", ignoreCase = true)) {
                    if (fragement.viewModelMenu.getLoggedInUser() != null) {
                        val user = fragement.viewModelMenu.getLoggedInUser()!!
                        if (user.key != null) {
                            val deepLinkHandler = DeepLinkHandler.getInstance()
                            deepLinkHandler?.handleDeepLink(uri, fragement.initialFlags!!.getAddonArr().get(i).url,
                                    fragement.activity!!, "", false)
                        } else {
                            Toast.makeText(fragement.activity, "Please login", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(fragement.activity, "Please login", Toast.LENGTH_SHORT).show()
                    }
                    // The gamification addon is opened through the deep link handler only.
                    intent = null
                }
            }
        }
        if (intent != null) {
            fragement.startActivityForResult(intent, 1001)
        }
    }

    /**
     * Posts updateBadgeCount to the main looper, so the view updates run on the UI thread
     * whichever thread calls m. The try covers only creating the Handler and posting, not the
     * posted work. If m is called during main-thread work such as onCreateView, the update runs
     * afterwards, so hideDefaultRows cannot undo it.
     */
    override fun m() {
        try {
            Handler(Looper.getMainLooper()).post { updateBadgeCount(this@ABMenuFragment) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * k() from h_2 has an empty body, so this callback changes nothing here.
     */
    override fun k() {}
    private fun openCovidPage() {
        JalronoSDKUtil.showCovid(requireActivity())
    }

    /**
     * For a profile or UPI link, a user with no stored login gets the dynamic-link login prompt. A
     * logged-in user with a profile link gets the profile, and a logged-in user with a UPI link
     * gets nothing further here.
     */
    private fun handleDeepLinks() {
        if (isDeepLinkProfile || isDeepLinkUpi) {
            if (viewModelMenu.getPreferences().user == null) {
                val activity = activity as ABMainActivity?
                if (activity != null) {
                    val viewModel = activity.viewModel
                    viewModel?.showDynamicLinkLogin(activity, activity.uiModel)
                }
            } else {
                if (isDeepLinkProfile) {
                    viewModelMenu.getPreferences().trackScreenView("My Account_Menu")
                    // loginOrigin is set to myaccount before openProfileOrLogin is called.
                    AppPreferences.getInstance().loginOrigin = "myaccount"
                    val activity = activity as ABMainActivity?
                    if (activity != null) {
                        val viewModel = activity.viewModel
                        viewModel?.openProfileOrLogin(activity, activity.uiModel)
                    }
                }
            }
            isDeepLinkProfile = false
            isDeepLinkUpi = false
        }
        if (isDeepLinkReferral) {
            isDeepLinkReferral = false
            // The referral tap is replayed only when enableRefferMenu is "1". This is a different
            // preference from the referralConfig that controls the row's visibility.
            if (viewModelMenu.getPreferences().enableRefferMenu.equals("1", ignoreCase = true)) {
                dataBinding.referLayout.performClick()
            }
        }
        // A logged-in user gets no prompt here, and welcomeScreen is cleared in either case.
        if (welcomeScreen != null && welcomeScreen.equals("welcomeScreen", ignoreCase = true)) {
            if (viewModelMenu.getPreferences().user == null) {
                val activity = activity as ABMainActivity?
                if (activity != null) {
                    val viewModel = activity.viewModel
                    viewModel?.showDynamicLinkLogin(activity, activity.uiModel)
                }
            }
            welcomeScreen = null
        }
    }

    /**
     * The annotation declares the checked exception that URLEncoder.encode can raise for a named
     * charset. On a login, this builds the same airport web view intent as the airport branch in
     * onClick and launches it through activityLauncher; a logout does nothing.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun onLoginStatusChanged(isLoggedIn: Boolean) {
        if (isLoggedIn == true) {
            if (AppPreferences.getInstance() != null && AppPreferences.getInstance().user != null) {
                val user = AppPreferences.getInstance().user
                val intent = Intent(activity, ABPwaWebViewActivity::class.java)
                intent.putExtra("train", true)
                intent.putExtra("isPostData", "0")
                intent.putExtra("cache", false)
                intent.putExtra("loginReq", true)
                if (user == null) {
                    intent.putExtra("url", "https://www.travelapp.example/airportbus/?dt=")
                } else {
                    val encodedKey = URLEncoder.encode(AppPreferences.getInstance().jalronoAuthKey,
                            Charsets.UTF_8.name())
                    val url = "https://www.travelapp.example/airportbus/?dt=" + encodedKey + "&lt=" + user.key
                    intent.putExtra("url", url)
                }
                (requireActivity() as ABMainActivity).activityLauncher.launch(intent)
            }
        }
    }
}
