package com.zensavel.mobile

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.zensavel.mobile.Async.InitialDataTask
import com.zensavel.mobile.adapter.PassengerAdapterListener
import com.zensavel.mobile.databinding.ActivityMainBinding
import com.zensavel.mobile.datamodel.ABAccountInfoResponse
import com.zensavel.mobile.datamodel.ABChatConfig
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABRoutesResponse
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment
import com.zensavel.mobile.fragments.ABAbhicashShowCaseFragment
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABHelpFragment
import com.zensavel.mobile.fragments.ABLatestTransactionFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABMenuFragment
import com.zensavel.mobile.fragments.ABPwaWebViewActivity
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.fragments.PermissionHandler
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AnalyticsTracker
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ConfigUpdateListener
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.viewmodels.MainActivityViewModel
import com.adjust.sdk.Adjust
import com.app.abhibus.R
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.jalrono.sdk.JalronoSdk
import com.onesignal.OneSignal
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.verloop.sdk.Verloop
import io.verloop.sdk.VerloopConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder

/**
 * Hosts the tabbed home screen. It answers InitialDataTask through onTaskCompleted and overrides
 * onRemoteConfigFetched and onLoginStatusChanged from its other supertypes. Almost every ViewModel
 * call receives uiModel and often this activity, so the ViewModel reads and writes the same state
 * object the activity uses.
 */
class ABMainActivity : BaseActivity(), InitialDataTask.Callback, PassengerAdapterListener, ConfigUpdateListener {
    /**
     * Built in onCreate before any callback can reach it. The notification branch of
     * requestPermissionFor replaces it with a fresh instance, so onPermissionResult and later
     * hideDialog or resetCallbacks calls go to whichever handler was built last.
     */
    lateinit var permissionHandler: PermissionHandler
    /**
     * Set once in onCreate by ViewModelProvider. Everywhere else it is read through ?. calls, so
     * each call is skipped while it is still null.
     */
    var viewModel: MainActivityViewModel? = null
        private set
    private lateinit var binding: ActivityMainBinding
    /**
     * Filled only by the 1003 result when the returning screen asks for trains. Reading it before
     * that throws UninitializedPropertyAccessException; pendingTripSearch is true only after a
     * non-empty array has been stored here.
     */
    lateinit var fromTripDetailReqArgs: Array<String>
    /**
     * Becomes true only in the 1003 branch, and only for a non-empty fromTripDetailReqArgs;
     * nothing in this activity sets it back to false.
     */
    var pendingTripSearch = false
    /**
     * While true, every tab selection asks the ViewModel to refresh the home fragment.
     */
    var isLocationDialogShown = false
    var isFromTripDetail = false
    /**
     * One instance per activity, created with it. It holds the fragments, flags and lists that the
     * tabs, the activity results and the ViewModel share, and it is passed into most ViewModel
     * calls.
     */
    val uiModel = MainActivityUiModel()

    private val TAG: String = "MainActivity"
    /**
     * The AppPreferences instance, captured when the activity is constructed.
     */
    var prefs: AppPreferences = AppPreferences.getInstance()
        private set
    var pendingWebLink: String? = ""
    // Routes the "/buses/<routeId>/<routeName>" deep link is matched against.
    var routesResponse: ABRoutesResponse? = null
    var isFromAppIndex = false
    /**
     * Holds the ticket token of a view-QR deep link while the user logs in; onLoginStatusChanged
     * passes it to openAirportViewQr. The token lives only in this activity instance, unlike the
     * view-QR flag, which is kept in preferences.
     */
    private var pendingTicketToken = ""

    // Reacts to in-app update download and install states
    var installListener: InstallStateUpdatedListener = object : InstallStateUpdatedListener {
        // DOWNLOADED shows the update-downloaded prompt. On INSTALLED the listener unregisters
        // itself, so later states are not observed.
        override fun onStateUpdate(state: InstallState) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                viewModel?.showUpdateDownloaded(this@ABMainActivity, uiModel)
            } else if (state.installStatus() == InstallStatus.INSTALLED && uiModel.appUpdateManager != null) {
                uiModel.appUpdateManager?.unregisterListener(this)
            }
        }
    }
        private set

    // Receives the initiate-app response broadcast
    val installReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Does nothing once preferences hold an initiate-app response, because onCreate
            // processes a stored response directly.
            if (prefs.getInitiateAppResponse() == null) {
                val bundle: Bundle? = intent.getExtras()
                val initateAppResponse: ABInitiateAppResponse? =
                    bundle?.getSerializable("initiationResponse") as ABInitiateAppResponse?
                if (initateAppResponse != null && viewModel != null) {
                    viewModel?.processInitiateAppResponse(initateAppResponse, uiModel)
                } else {
                    viewModel?.fetchInitiateAppResponse()
                }
            }
        }
    }

    /**
     * Branch calls this with the link parameters or an error. handleBranchLink looks only at the
     * parameters, so an error with null parameters changes nothing.
     */
    var branchCallback = Branch.BranchReferralInitListener { obj: JSONObject?, error: BranchError? ->
        handleBranchLink(obj, error)
    }
        private set

    // Handles result from an intent launcher
    var activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleActivityResult(result)
        }
        private set

    /**
     * Needs the GPS provider switched on. If it is off, a dialog offers the location settings and
     * sets isFromLocationDialog; onResume then calls this method again when the user comes back,
     * giving one retry per visit to the settings screen.
     */
    private fun requestLocation() {
        if (isGpsEnabled()) {
            // A new LocationManager reference and a new listener replace any earlier ones in
            // uiModel on every call. The listener removes itself after its first reading.
            this.uiModel.locationManager = getSystemService("location") as LocationManager
            this.uiModel.locationListener = LocationUpdateListener()
            // Either fine or coarse permission is enough to register, though updates always come
            // from the "gps" provider.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val locManager: LocationManager? = this.uiModel.locationManager
                if (locManager != null) {
                    // Requests "gps" updates no more often than every 5000 ms and only after 10 m
                    // of movement. Because the listener unregisters after its first callback, each
                    // call stores a single location. Without either permission nothing is
                    // registered, and no prompt is shown here.
                    locManager.requestLocationUpdates(
                        "gps",
                        5000L,
                        10.0f,
                        this.uiModel.locationListener as LocationUpdateListener
                    )
                }
            }
        } else AlertDialog.Builder(this).setTitle(R.string.location_setting_heading)
            .setMessage(R.string.location_subtitle_message).setPositiveButton(
                R.string.yes,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    uiModel.isFromLocationDialog = true
                    // The positive button opens the system location-source settings; the flag set
                    // just above is what makes onResume retry.
                    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    startActivity(intent)
                }).setNegativeButton(
                R.string.cancel,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    dialog.cancel()
                }).create().show()
    }

    /**
     * Branches on resultCode, the only code an ActivityResult from StartActivityForResult carries,
     * so the screen that finishes decides which branch runs. Codes not listed, including RESULT_OK
     * (-1) and RESULT_CANCELED (0), reach the else branch, which reloads the departure date from
     * preferences into the home fragment.
     */
    private fun handleActivityResult(result: ActivityResult) {
        // The permission handler sees every result first, given the result code in place of a
        // request code and no permissions array.
        permissionHandler.onPermissionResult(result.resultCode, null)
        var bundle: Bundle? = null
        // A roulette flow that ends with 1001 or a cancel and carries no data clears is_roulette
        // before the switch. A 1001 result with data keeps it.
        if ((result.resultCode == 1001 || result.resultCode == RESULT_CANCELED) && result.data == null && uiModel.is_roulette) {
            uiModel.is_roulette = false
        }
        when (result.resultCode) {
            // Opens a search for the returned ABSearchData. The type is "1" when is_from_hotel is
            // "1"; else "2" when the ViewModel's hire-bus value is "2"; else "3" when its train
            // value is "3"; else "" for buses. For example, no hotel extra, hire-bus "2" and train
            // "3" opens only the hire-bus search.
            102 -> if (result.data != null) {
                val extras: Bundle? = result.data?.extras
                if (extras != null) {
                    val searchData = extras.getSerializable("searchBundle") as ABSearchData?
                    val isFromHotel: String? = extras.getString(getString(R.string.is_from_hotel))
                    if (isFromHotel != null && isFromHotel.equals("1", ignoreCase = true)) {
                        // The !! requires a "searchBundle" extra whenever this code arrives with
                        // extras.
                        viewModel?.openSearch(searchData!!, "1", this, uiModel)
                    } else {
                        if (viewModel?.getFromHireBus() != null && viewModel?.getFromHireBus()
                                .equals("2", ignoreCase = true)
                        ) {
                            viewModel?.openSearch(searchData!!, "2", this, uiModel)
                            // The return stops the train and bus checks below from opening a
                            // second search.
                            return
                        }
                        if (viewModel?.getFromTrain() != null && viewModel?.getFromTrain()
                                .equals("3", ignoreCase = true)
                        ) {
                            viewModel?.openSearch(searchData!!, "3", this, uiModel)
                            return
                        }
                        viewModel?.openSearch(searchData!!, "", this, uiModel)
                    }
                }
            }

            // 123 comes from the trips screen. A bookNow extra of true switches to the home tab,
            // and other data does nothing. With no data at all, the ViewModel handles the closed
            // trips screen.
            123 -> if (result.data != null) {
                bundle = result.data?.extras
                if (bundle != null && bundle.getBoolean("bookNow", false)) {
                    selectTab(0)
                }
            } else viewModel?.onTripsClosed(this, uiModel)

            // 1008 carries profile results. Both extras are cast to non-null Boolean, so a result
            // with extras must hold both keys. The deep-link trip, cancel and redeem state is
            // cleared so the reselected tab is rebuilt without stale deep-link arguments, and
            // selectTab then reacts to signOut or profileUpdate.
            1008 -> if (result.data != null) {
                val extras: Bundle? = result.data?.extras
                if (extras != null) {
                    uiModel.profileUpdate = extras.get("profileUpdate") as Boolean
                    uiModel.signOut = extras.get("signOut") as Boolean
                }
                uiModel.deepLinkTripRefNo = null
                uiModel.past_canceled_action = null
                uiModel.redeemTransferAction = null
                selectTab(uiModel.tabPos)
            }

            // 1010 re-runs the home search. Like every branch here that casts the main_container
            // fragment, it needs an ABMainFragment attached there.
            1010 -> {
                val mainFragment: ABMainFragment =
                    supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                mainFragment.refreshSearch()
            }

            // The return date comes from preferences through getRDate, not from the result; the
            // result only has to carry some data.
            1020 -> if (result.data != null) {
                uiModel.selected_date = prefs.getRDate()
                val mainFragment: ABMainFragment =
                    supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                mainFragment.setJourneyDate(uiModel.selected_date)
                mainFragment.updateJourneyDateView(uiModel.selected_date)
                // This lookup returns the same fragment as the one above. The date source and the
                // analytics event are recorded only when a return date is stored.
                val mainFragment1: ABMainFragment =
                    supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                if (uiModel.selected_date != null) {
                    mainFragment1.setDateSource("Calendar")
                    mainFragment1.logScreenEvent("bus_home_return_date")
                }
            }

            // A returned user is saved to preferences and the cash detail screen is started. A
            // bundle with no user leaves everything as it was.
            1114 -> if (result.data != null) {
                bundle = result.data?.extras
                if (bundle != null) {
                    uiModel.user = bundle.get("user") as User?
                    if (uiModel.user != null) {
                        prefs.setUser(uiModel.user)
                        val intent = Intent(this, ABAbhiCashDetailFragment::class.java)
                        startActivity(intent)
                    }
                }
            }

            // 1000 carries the departure date. The fromOnwardCalendar key, stored with its own
            // text as the value, is given to the home fragment as its arguments before the journey
            // date from getJDate is applied.
            1000 -> if (result.data != null) {
                val bundle1 = Bundle()
                bundle1.putString(
                    getString(R.string.fromOnwardCalendar),
                    getString(R.string.fromOnwardCalendar)
                )
                uiModel.selected_date = prefs.getJDate()
                val mainFragment: ABMainFragment =
                    supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                mainFragment.setArguments(bundle1)
                mainFragment.setJourneyDate(uiModel.selected_date)
                mainFragment.updateJourneyDateView(uiModel.selected_date)
                val mainFragment1: ABMainFragment =
                    supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                if (uiModel.selected_date != null) {
                    mainFragment1.setDateSource("Calendar")
                    mainFragment1.logScreenEvent("bus_home_departure_date")
                }
            }

            // 1001 returns from login with an optional user. A redirectHome extra of true goes to
            // the home tab; false, or no extra at all, refreshes the profile instead. The cast
            // requires redirectHome, when present, to be a Boolean.
            1001 -> if (result.data != null) {
                bundle = result.data?.extras
                if (bundle != null) {
                    uiModel.user = bundle.get("user") as User?
                    if (bundle.containsKey("redirectHome")) {
                        if (bundle.get("redirectHome") as Boolean) {
                            selectTab(0)
                        } else {
                            viewModel?.refreshProfile(uiModel, this)
                        }
                    } else {
                        viewModel?.refreshProfile(uiModel, this)
                    }
                }
            }

            // 1003 keeps its bundle in the ViewModel, so a result without data reuses the bundle
            // stored by an earlier result. A source_TAG together with the train extra means the
            // returning screen asked for the chat tab or a train search; every other case passes
            // selectedDate to the home fragment.
            1003 -> {
                if (result.data != null) {
                    viewModel?.setFragmentBundle(result.data?.extras)
                }
                if (viewModel?.getFragmentBundle() != null) {
                    val source_TAG: String? = viewModel?.getFragmentBundle()?.getString("source_TAG")
                    var is_from_train = false
                    if (result.data != null) {
                        is_from_train = result.data!!
                            .getBooleanExtra(getString(R.string.is_from_train), false)
                    }
                    if (source_TAG != null && is_from_train) {
                        val navigate_to_chat: Boolean = result.data!!
                            .getBooleanExtra(getString(R.string.navigate_to_chat), false)
                        val navigate_to_trains: Boolean = result.data!!
                            .getBooleanExtra(getString(R.string.navigate_to_trains), false)
                        if (navigate_to_chat) {
                            // Chat wins over trains when both extras are true.
                            selectTab(4)
                        } else if (navigate_to_trains) {
                            // The !! requires the string-array extra whenever navigate_to_trains
                            // is true. An empty array still opens the train search, but
                            // pendingTripSearch is not set.
                            fromTripDetailReqArgs =
                                result.data!!.getStringArrayExtra("fromTripDetailReqArgs")!!
                            val isArgsEmpty: Boolean = fromTripDetailReqArgs.isEmpty()
                            if (!isArgsEmpty) {
                                pendingTripSearch = true
                            }
                            viewModel?.openSearch(ABSearchData(), "3", this, uiModel)
                        }
                    } else {
                        val selectedDate: String? =
                            viewModel?.getFragmentBundle()?.getString("selectedDate")
                        val mainFragment: ABMainFragment =
                            supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                        mainFragment.setSelectedDate(selectedDate)
                    }
                }
            }

            // 1004 returns a searchInfo bundle. A missing or mistyped searchBundle makes the cast
            // throw; the catch then leaves the earlier search data in both the ViewModel and the
            // home fragment.
            1004 -> {
                if (result.data != null) {
                    viewModel?.setFragmentBundle(result.data?.getBundleExtra("searchInfo"))
                }
                if (viewModel?.getFragmentBundle() != null) {
                    try {
                        viewModel?.setSearchData(
                            viewModel?.getFragmentBundle()?.getSerializable("searchBundle") as ABSearchData
                        )
                        val mainFragment: ABMainFragment =
                            supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                        mainFragment.setSearchData(viewModel?.getSearchData())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                // Every other result code, including a cancel, reloads the stored departure date
                // into the home fragment.
                uiModel.selected_date = prefs.getJDate()
                val mainFragment: ABMainFragment =
                    supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                mainFragment.setJourneyDate(uiModel.selected_date)
                mainFragment.updateJourneyDateView(uiModel.selected_date)
            }
        }
    }

    /**
     * Opens the airport bus page in the web-view screen. The train and loginReq extras are set to
     * true, cache to false and isPostData to "0". Only the device token is URL-encoded in UTF-8;
     * user.key is appended as it is. A null user opens nothing. openAirportTrips and
     * openAirportViewQr build the same intent with a different path.
     */
    private fun openAirportBus(user: User?) {
        if (user != null) {
            val airportIntent = Intent(
                this,
                ABPwaWebViewActivity::class.java
            )
            airportIntent.putExtra("train", true)
            airportIntent.putExtra("isPostData", "0")
            airportIntent.putExtra("cache", false)
            airportIntent.putExtra("loginReq", true)
            val dt = URLEncoder.encode(AppPreferences.getInstance().getDeviceToken(), Charsets.UTF_8.name())
            val url =
                "https://www.travel-portal.example/airportbus/?dt=" + dt + "&lt=" + user.key
            airportIntent.putExtra("url", url)
            startActivity(airportIntent)
        }
    }

    /**
     * Builds the same intent as openAirportBus for the trips path. A login started from the trips
     * deep link comes back here through the airport-trips preference flag.
     */
    private fun openAirportTrips(user: User?) {
        if (user != null) {
            val airportIntent = Intent(
                this,
                ABPwaWebViewActivity::class.java
            )
            airportIntent.putExtra("train", true)
            airportIntent.putExtra("isPostData", "0")
            airportIntent.putExtra("cache", false)
            airportIntent.putExtra("loginReq", true)
            val dt = URLEncoder.encode(AppPreferences.getInstance().getDeviceToken(), Charsets.UTF_8.name())
            val url =
                "https://www.travel-portal.example/airportbus/trips/?dt=" + dt + "&lt=" + user.key
            airportIntent.putExtra("url", url)
            startActivity(airportIntent)
        }
    }

    /**
     * A logged-out user gets the login sheet and a stored airport-login flag. onLoginStatusChanged
     * checks that flag after a successful login and opens the page.
     */
    fun onAirportBusDeepLink(
        uiModel: MainActivityUiModel,
        abMainActivity: ABMainActivity,
        deeplinkData: String
    ) {
        if (AppPreferences.getInstance().getUser() == null) {
            AppPreferences.getInstance().setAirportLogin(true)
            val abBottomSheetLoginFragment = ABBottomSheetLoginFragment()
            abBottomSheetLoginFragment.show(getSupportFragmentManager(), "Login")
        } else {
            openAirportBus(AppPreferences.getInstance().getUser())
        }
    }

    /**
     * Mirrors onAirportBusDeepLink with the airport-trips flag, which onLoginStatusChanged checks
     * last among the airport flags.
     */
    fun onAirportTripsDeepLink(
        uiModel: MainActivityUiModel,
        abMainActivity: ABMainActivity,
        deeplinkData: String
    ) {
        if (AppPreferences.getInstance().getUser() == null) {
            AppPreferences.getInstance().setAirportTrips(true)
            val abBottomSheetLoginFragment = ABBottomSheetLoginFragment()
            abBottomSheetLoginFragment.show(getSupportFragmentManager(), "Login")
        } else {
            openAirportTrips(AppPreferences.getInstance().getUser())
        }
    }

    /**
     * The ticket token joins the query as tt, after the device token and the login key.
     */
    private fun openAirportViewQr(user: User?, ticketToken: String?) {
        if (user != null) {
            val airportIntent = Intent(
                this,
                ABPwaWebViewActivity::class.java
            )
            airportIntent.putExtra("train", true)
            airportIntent.putExtra("isPostData", "0")
            airportIntent.putExtra("cache", false)
            airportIntent.putExtra("loginReq", true)
            val dt = URLEncoder.encode(AppPreferences.getInstance().getDeviceToken(), Charsets.UTF_8.name())
            val url =
                "https://www.travel-portal.example/airportbus/viewqr/?dt=" + dt + "&lt=" + user.key + "&tt=" + ticketToken
            airportIntent.putExtra("url", url)
            startActivity(airportIntent)
        }
    }

    /**
     * For a logged-out user, the token waits in pendingTicketToken while the login sheet is open;
     * a second call before login replaces it.
     */
    fun onAirportViewQrDeepLink(
        uiModel: MainActivityUiModel,
        abMainActivity: ABMainActivity,
        ticketToken: String
    ) {
        if (AppPreferences.getInstance().getUser() == null) {
            AppPreferences.getInstance().setAirportViewQr(true)
            pendingTicketToken = ticketToken
            val abBottomSheetLoginFragment = ABBottomSheetLoginFragment()
            abBottomSheetLoginFragment.show(getSupportFragmentManager(), "Login")
        } else {
            openAirportViewQr(AppPreferences.getInstance().getUser(), ticketToken)
        }
    }

    /**
     * Switches the menu-tab icon and the overlapping menu image between their prime and regular
     * drawables. The !! and the casts throw until the tabs and their custom views exist, and the
     * outer catch turns that into a logged no-op.
     */
    private fun updateTabIcons() {
        try {
            val tabOverlapIcon =
                (binding.mainContent.tabLayout.getTabAt(2)!!.customView as LinearLayout?)!!
            val tabOverlapImage = tabOverlapIcon.getChildAt(0) as ImageView
            try {
                // Prime drawables need both a stored user and prime membership; a prime flag
                // without a user shows the regular drawables.
                if (prefs.getUser() != null && prefs.isPrimeMember()) {
                    binding.mainContent.overlapMenuImage.setImageResource(R.drawable.ic_tab_overlap_menu_prime)
                    tabOverlapImage.setImageResource(R.drawable.ab_icon_prime)
                } else {
                    binding.mainContent.overlapMenuImage.setImageResource(R.drawable.ic_tab_overlap_menu)
                    tabOverlapImage.setImageResource(R.drawable.ab_icon)
                }
            } catch (e: Exception) {
                if (prefs.getUser() != null && prefs.isPrimeMember()) {
                    binding.mainContent.overlapMenuImage.setImageResource(R.drawable.ic_tab_overlap_menu_prime)
                    tabOverlapImage.setImageResource(R.drawable.ab_icon_prime)
                } else {
                    binding.mainContent.overlapMenuImage.setImageResource(R.drawable.ic_tab_overlap_menu)
                    tabOverlapImage.setImageResource(R.drawable.ab_icon)
                }
            }
            // Invalidation redraws the icon and the tab strip with the new drawables.
            tabOverlapImage.invalidate()
            binding.mainContent.tabLayout.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no argument, the chat config stored in preferences is used. An isBeta of "true" or "1",
     * in any case, shows the beta support icon: "TRUE" gives beta, while "yes", null or a missing
     * config give the plain icon. Index 4 is the support tab, so the tabs must already be built.
     */
    fun updateChatTabIcon(config: ABChatConfig? = null) {
        var config = config
        if (config == null) {
            config = prefs.getChatConfig()
        }
        val chatTab: TabLayout.Tab = binding.mainContent.tabLayout.getTabAt(4)!!
        val chatTabView = chatTab.customView as LinearLayout?
        val img: ImageView = chatTabView?.getChildAt(0) as ImageView
        if (config != null) {
            if (config.getIsBeta() != null && config.getIsBeta()
                    .equals("true", ignoreCase = true) || config.getIsBeta() != null && config.getIsBeta()
                    .equals("1", ignoreCase = true)
            ) {
                img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_support_beta))
            } else {
                img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_support))
            }
        } else {
            img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_support))
        }
    }

    /**
     * Returns this activity, for callers that need a Context from the instance.
     */
    fun getContext(): Context {
        return this@ABMainActivity
    }

    /**
     * The order here matters. The ViewModel is built and given the activity before intent extras
     * are read, and the five tabs exist before updateChatTabIcon, setupTabListener and selectTab
     * run. observeViewModel comes last, after the flag and initiate-app requests have started;
     * this works because LiveData hands its latest value to an observer when it starts observing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Points the companion's mainContext at this instance; the deep-link branches below check
        // it.
        mainContext = this

        // ViewModelProvider returns the same ViewModel after a configuration change, so
        // setActivity hands it the current instance each time.
        viewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        viewModel?.setActivity(this)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

        // resetState runs before readIntentExtras and handleIntent, so whatever those calls store
        // comes from this launch.
        viewModel?.resetState()

        viewModel?.readIntentExtras(intent, uiModel)
        permissionHandler = PermissionHandler(this, null)

        // The token is requested only when online. On success both listeners run: the success
        // listener and onPushTokenReady each pass the token to Adjust and to preferences, so the
        // same value is written twice. A failed or cancelled task stores nothing.
        if (AppPreferences.getInstance().isOnline()) {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { firebaseToken: String? ->
                if (firebaseToken != null && !firebaseToken.isEmpty()) {
                    Adjust.setPushToken(firebaseToken, this@ABMainActivity)
                    prefs.setFirebaseToken(firebaseToken)
                }
            }
                .addOnFailureListener { e ->
                }
                .addOnCanceledListener {
                }
                .addOnCompleteListener { task ->
                    onPushTokenReady(task)
                }
        }

        var intent = getIntent()
        if (intent != null) {
            uiModel.isFromSplash = getIntent().getBooleanExtra("isFromSplash", false)
            // An order id extra becomes a deep link. It replaces the {orderId} placeholder in the
            // main-screen link template, so an id of 42 yields a link whose refId is 42, and that
            // link is stored in the ViewModel before handleIntent runs. The id is inserted without
            // encoding.
            val orderIdForRb = getIntent().getStringExtra("orderIdForRb")
            if (orderIdForRb != null) {
                val url = "travelportal://main?refId={orderId}"
                val fulUrl = url.replace("{orderId}", orderIdForRb)
                viewModel?.setDeepLinkUri(Uri.parse(fulUrl))
            }
        }
        viewModel?.handleIntent(getIntent(), this, uiModel)
        intent = getIntent()
        uiModel.isFromChatWithUs = intent.getBooleanExtra("isChatWithUs", false)

        // The toolbar must exist in the layout. It becomes the action bar with the app title and
        // is hidden again near the end of onCreate.
        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!

        setSupportActionBar(toolbar)
        val title: String = resources.getString(R.string.app_title)
        supportActionBar!!.setTitle(prefs.getRegularSpannable(title))

        uiModel.fragmentManager = getSupportFragmentManager()

        // Start-up clears the booking and payment in-progress flags.
        prefs.setBookingInProgress(false)
        prefs.setPaymentInProgress(false)

        //to set the width of the screen to a variable
        val metrics = DisplayMetrics()
        // completeWidth holds the screen width in pixels, taken from the default display.
        getWindowManager().getDefaultDisplay().getMetrics(metrics)
        uiModel.completeWidth = metrics.widthPixels

        // Fetch account info for a logged-in user without cached details
        if (prefs.getUser() != null && prefs.getUser().getReferralCode() == null) viewModel?.fetchAccountInfo()

        // Each launch starts with an empty onward-and-return search bundle.
        uiModel.onwardReturnJourneySearchData = ABSearchBundle()
        // The !! needs a launch intent, which getIntent() supplies for a started activity.
        viewModel?.handleNotificationIntent(intent!!)

        // Both city lists start empty, and selectTab(0) puts these same list objects into the home
        // fragment's bundle.
        uiModel.searchedCitiesList = ArrayList()
        uiModel.popularCitiesList = ArrayList()

        prefs.trackScreenName("App Launch")

        // The current session id is copied into the last-session slot every time this screen is
        // created.
        prefs.setLastSessionId(prefs.getSessionId())

        // The update check and the flags request start here; the flags come back through
        // initialFlagsLiveData.
        viewModel?.checkForAppUpdate(uiModel, this)

        prefs.setAppLaunched(true)
        viewModel?.fetchInitialFlags()

        // Set initial flag model
        uiModel.abInitialFlagsModel =
            getIntent().getSerializableExtra("abInitialFlagsModel") as ABInitialFlagsModel?
        if (uiModel.abInitialFlagsModel == null && !prefs.getAbInitialFlagsJson().equals("", ignoreCase = true)) {
            // Without flags in the intent, the JSON stored in preferences is parsed. An empty
            // string skips parsing, and malformed JSON or a null result leaves abInitialFlagsModel
            // null.
            try {
                val gson = Gson()
                val model: ABInitialFlagsModel? = gson.fromJson(
                    prefs.getAbInitialFlagsJson(),
                    ABInitialFlagsModel::class.java
                )
                if (model != null) {
                    uiModel.abInitialFlagsModel = model
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A null extra leaves the response null until the ViewModel delivers one.
        uiModel.abInitiateAppResponse =
            getIntent().getSerializableExtra("abInitiateAppResponse") as ABInitiateAppResponse?

        if (uiModel.abInitialFlagsModel != null && uiModel.abInitialFlagsModel?.getRequiredForceUpdate() != null) {
            // Force-update levels "1", "2" and "3" map to the same integers in
            // showForceUpdateDialog, and any other value shows nothing. This switch runs on the
            // cached flags, and the flags observer runs the same switch on fresh ones, so both can
            // show a dialog.
            when (uiModel.abInitialFlagsModel?.getRequiredForceUpdate()) {
                "1" -> viewModel?.showForceUpdateDialog(
                    1,
                    uiModel.abInitialFlagsModel?.getMessage(),
                    this,
                    uiModel
                )

                "2" -> viewModel?.showForceUpdateDialog(
                    2,
                    uiModel.abInitialFlagsModel?.getMessage(),
                    this,
                    uiModel
                )

                "3" -> viewModel?.showForceUpdateDialog(
                    3,
                    uiModel.abInitialFlagsModel?.getMessage(),
                    this,
                    uiModel
                )
            }
        }

        // Any exception from the push SDK calls is caught, so start-up continues. Only a non-null
        // id is saved and logged.
        try {
            val deviceState = OneSignal.U()
            val userId: String? = deviceState?.a()
            if (userId != null) {
                prefs.setOneSignalUserId(userId)
                prefs.logDebug("onesignalId", userId)
            }
            OneSignal.D1(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Default shared preferences come from the application instance, which must exist.
        // loadPreferences then receives uiModel with these preferences set.
        uiModel.preferences = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()!!)
        viewModel?.loadPreferences(uiModel)

        // Holds the entries of R.array.date_list followed by the strings "1" to "31"; a two-item
        // array gives 33 entries.
        val dateList: ArrayList<String> = ArrayList(
            listOf(
                *resources.getStringArray(
                    R.array.date_list
                )
            )
        )
        for (i in 1..31) {
            dateList.add(i.toString())
        }

        // Tabs are added in a fixed order that every index elsewhere relies on: 0 home, 1
        // bookings, 2 menu, 3 cash, 4 support.
        binding.mainContent.tabLayout.newTab().setCustomView(R.layout.tab_home)
            ?.let { binding.mainContent.tabLayout.addTab(it) }
        binding.mainContent.tabLayout.newTab().setCustomView(R.layout.tab_bookings)
            ?.let { binding.mainContent.tabLayout.addTab(it) }
        binding.mainContent.tabLayout.newTab().setCustomView(R.layout.tab_menu)?.let {
            binding.mainContent.tabLayout.addTab(it)
        }
        binding.mainContent.tabLayout.newTab().setCustomView(R.layout.tab_abhicash)
            ?.let { binding.mainContent.tabLayout.addTab(it) }
        binding.mainContent.tabLayout.newTab().setCustomView(R.layout.tab_support)
            ?.let { binding.mainContent.tabLayout.addTab(it) }
        // The overlapping menu image stays hidden until the first layout pass below has positioned
        // it.
        binding.mainContent.overlapMenuImage.visibility = View.GONE

        val tabOne: TabLayout.Tab? = binding.mainContent.tabLayout.getTabAt(0)

        var firstTabTitle: View? = null
        var viewTreeObserver: ViewTreeObserver? = null

        // The also block stores the home tab's custom view in firstTabTitle while testing it for
        // null.
        if (tabOne != null && (tabOne.customView.also { firstTabTitle = it }) != null) {
            viewTreeObserver = firstTabTitle!!.viewTreeObserver
        }

        // The listener is added only to a live observer and removes itself at the first layout
        // pass, so it runs once.
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The observer is fetched again because the one captured earlier may no longer
                    // be alive, and calls on a dead observer throw IllegalStateException.
                    val viewTreeObserver = binding.mainContent.tabLayout.getTabAt(0)?.customView?.viewTreeObserver
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    val titleTabOne = binding.mainContent.tabLayout.getTabAt(0)?.customView as LinearLayout?
                    val titleChatTab = titleTabOne?.getChildAt(1) as ABCustomTextView
                    // The home tab's title height sets how far the overlap image rises.
                    val height = titleChatTab.height

                    // Prime tabs
                    val titleTabFour = binding.mainContent.tabLayout.getTabAt(2)?.customView as LinearLayout?
                    val tabFourIcon = titleTabFour?.getChildAt(0) as ImageView
                    // The menu tab's own icon is made invisible, which keeps its space, and the
                    // overlap image is shown in its place.
                    tabFourIcon.visibility = View.INVISIBLE
                    binding.mainContent.overlapMenuImage.visibility = View.VISIBLE
                    val params = binding.mainContent.overlapMenuImage.layoutParams as FrameLayout.LayoutParams
                    // The bottom margin is the title height minus 4 pixels, so a 40-pixel title
                    // gives a margin of 36.
                    params.bottomMargin = height - 4
                    binding.mainContent.overlapMenuImage.layoutParams = params
                }
            })
        }

        // Called with no argument, so the chat icon follows the chat config stored in preferences.
        updateChatTabIcon()

        viewModel?.loadHomeData()

        //Tab layout listener for index refresh
        setupTabListener()

        // The toolbar remains the support action bar but is hidden.
        toolbar.visibility = View.GONE

        // A stored initiate-app response is processed at once. Otherwise it is fetched, and the
        // getInitiateAppLiveData observer handles the result.
        if (prefs.getInitiateAppResponse() != null) {
            viewModel?.processInitiateAppResponse(
                prefs.getInitiateAppResponse(),
                uiModel
            )
        } else {
            viewModel?.fetchInitiateAppResponse()
        }

        AnalyticsTracker.trackEvent("abhibus_session_initiated")

        // Marks the home screen as shown; the tab listener updates this flag on each selection.
        prefs.setOnHomeScreen(true, this@ABMainActivity)

        // The first selectTab reads this flag, clears the chat-initial preference and then resets
        // the flag.
        uiModel.isFromOnCreate = true

        // selectTab(0) always runs once, and the second call then chooses the tab. With no deep
        // link, the else branch uses uiModel.tabPos, which the first call has just set to 0, so
        // home is selected again. A chat deep link selects 0 and then 4.
        selectTab(0)

        if (viewModel?.isHomeDeepLink() ?: false || viewModel?.isBusDeepLink() ?: false) {
            selectTab(0)
        } else if (viewModel?.isSearchDeepLink() ?: false) {
            selectTab(0)
        } else if (viewModel?.isChatDeepLink() ?: false) {
            selectTab(4)
        } else {
            selectTab(uiModel.tabPos)
        }

        // A link passed in the urlWebLink extra takes priority over the intent's data. Either one
        // goes to DeepLinkHandler, together with the welcome-screen value and false.
        val urlWebLink = getIntent().getStringExtra("urlWebLink")
        if (urlWebLink != null && !urlWebLink.equals("", ignoreCase = true)) {
            if (mainContext != null) {
                val deepLinkHandler = DeepLinkHandler.getInstance()
                if (deepLinkHandler != null) {
                    val uri: Uri = Uri.parse(urlWebLink)
                    deepLinkHandler.handleDeepLink(uri, urlWebLink, this, viewModel?.getWelcomeScreen(), false)
                }
            } else {
                mainContext = this
                val deepLinkHandler = DeepLinkHandler.getInstance()
                if (deepLinkHandler != null) {
                    val uri: Uri = Uri.parse(urlWebLink)
                    deepLinkHandler.handleDeepLink(uri, urlWebLink, this, viewModel?.getWelcomeScreen(), false)
                }
            }
        } else {
            if (mainContext != null) {
                val deepLinkHandler = DeepLinkHandler.getInstance()
                if (deepLinkHandler != null) {
                    // Without the extra, the intent's data and dataString go to the handler; both
                    // are null for a plain launcher start.
                    val uri: Uri? = intent.data
                    val dataString: String? = intent.dataString
                    deepLinkHandler.handleDeepLink(uri, dataString, this, viewModel?.getWelcomeScreen(), false)
                }
            } else {
                mainContext = this
                val deepLinkHandler = DeepLinkHandler.getInstance()
                if (deepLinkHandler != null) {
                    val uri: Uri? = intent.data
                    val dataString: String? = intent.dataString
                    deepLinkHandler.handleDeepLink(uri, dataString, this, viewModel?.getWelcomeScreen(), false)
                }
            }
        }
        try {
            // A failure to register is logged, and start-up continues.
            AbhiBus.getInstance().registerActivity(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The partner SDK (flights, hotels, trains) is set up at start; a logout shuts it down.
        if (!JalronoSdk.isInitialized()) {
            // The base SDK is initialised before its hotels and trains parts, and all three steps
            // are skipped when it is already initialised.
            JalronoSDKUtil.initSdk(applicationContext)
            JalronoSDKUtil.initHotels()
            JalronoSDKUtil.initTrains()
        }

        // Observers attach only after the flag and initiate-app requests have started. Remote
        // config is fetched after them, and its result can start the location and notification
        // prompts.
        observeViewModel()
        viewModel?.fetchRemoteConfig(uiModel, this)

        // Sets an analytics user property off the main thread.
        setUserPropertyToAnalytics()

    }

    /**
     * Registers the tab listener that keeps uiModel, preferences and analytics in step with the
     * selected tab and calls selectTab for user taps.
     */
    private fun setupTabListener() {

        binding.mainContent.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // selectedTabPos mirrors the TabLayout, while tabPos is the value selectTab
                // maintains.
                uiModel.selectedTabPos = binding.mainContent.tabLayout.selectedTabPosition
                if (uiModel.selectedTabPos == 0) {
                    prefs.setHomeTabSelected(true)
                    uiModel.mainFragment?.onHomeTabSelected()
                }
                // Outside a deep-link flow, switching tabs drops the pending trip, cancel and
                // redeem deep-link values, so returning to those tabs does not repeat them.
                if (!uiModel.deepLinkFlag) {
                    uiModel.deepLinkTripRefNo = null
                    uiModel.past_canceled_action = null
                    uiModel.redeemTransferAction = null
                }
                // The on-home preference is true only for position 0.
                prefs.setOnHomeScreen(tab.position == 0, this@ABMainActivity)
                if (tab.position == 0 && uiModel.mainFragment != null) {
                    // Coming to home from bookings reuses the ViewModel's search data with the
                    // return origin. The origin then becomes "bottom_tab", so the next visit is
                    // logged as a bottom-tab visit.
                    if (uiModel.homePageOrigin != null && uiModel.homePageOrigin.equals("bookings")) {
                        uiModel.mainFragment?.setSearchOrigin("home_trip_card_return")
                        uiModel.mainFragment?.setSearchData(viewModel?.getSearchData())
                    }
                    uiModel.homePageOrigin = "bottom_tab"
                    uiModel.mainFragment?.logScreenEvent("bus_home")
                }
                // Arms the one-time chat landing events that selectTab logs for tab 4.
                if (tab.position == 4) {
                    uiModel.isFirstTimeChatBot = true
                }
                // This is where a tap rebuilds the tab. A selectTab made from code fires this
                // listener through tab.select() in showTabFragment, so selectTab runs a second
                // time for the same position; that second tab.select() finds the tab already
                // selected and fires onTabReselected instead, which for home scrolls to the top.
                // While deepLinkFlag is set, the listener does not call selectTab.
                if (!uiModel.deepLinkFlag) {
                    selectTab(tab.position)
                }
                // The leave-event flags are reset on every switch, so each screen can send its
                // leave event again.
                if (uiModel.leftMyAccountEvent_triggered || uiModel.leftAbhiCashEvent_triggered || uiModel.leftTripEvent_triggered) {
                    uiModel.leftMyAccountEvent_triggered = false
                    uiModel.leftAbhiCashEvent_triggered = false
                    uiModel.leftTripEvent_triggered = false
                }
                // Refreshes home after a location dialog and for a chat deep link, whichever tab
                // was chosen.
                if (isLocationDialogShown) {
                    viewModel?.refreshMainFragment(uiModel.mainFragment)
                }
                if (viewModel?.isChatDeepLink() == true) {
                    viewModel?.refreshMainFragment(uiModel.mainFragment)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Reselecting home scrolls it to the top. mainFragment must exist, and its
            // mainContainerLayout must be a ScrollView.
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Scroll the home screen back to the top
                if (tab.position == 0) {
                    val mainFragment: Fragment? = uiModel.mainFragment
                    val view = mainFragment!!.view
                    if (view != null) {
                        (view.findViewById<View>(R.id.mainContainerLayout) as ScrollView).smoothScrollTo(0, 0)
                    }
                }
            }
        })
    }

    // Switches the visible container to the given tab
    fun selectTab(tabPosition: Int): Boolean {
        // Returns true only for position 4 and false otherwise. A position outside 0 to 4 still
        // updates tabPos, the icons and the chat flags, but it shows no container.
        uiModel.fragmentManager = getSupportFragmentManager()

        // tabPos still holds the tab being left at this point. Leaving the cash tab while logged
        // in sends its leave event, unless the leave flag is already set.
        if (uiModel.tabPos == 3 && prefs.getUser() != null && !uiModel.leftAbhiCashEvent_triggered) {
            val fragment = uiModel.abhicashFragment
            if (fragment != null) {
                fragment.sendLeftAbhiCashEvent()
            }
        }
        // From here on, tabPos names the new tab; onCreate's final selectTab and the 1008 result
        // rely on this.
        uiModel.tabPos = tabPosition
        updateTabIcons()
        // Clearing the chat-initial preference makes the next visit to tab 4 fetch customer info
        // again. A sign-out that has a chat object also calls into that object, and the call made
        // from onCreate consumes isFromOnCreate. signOut, signIn and profileUpdate are not reset
        // here, so this block repeats on each selectTab while they stay set.
        if (uiModel.signOut || uiModel.signIn || uiModel.profileUpdate || uiModel.isFromOnCreate) {
            try {
                if (uiModel.signOut && uiModel.verloop != null) {
                    val verloop = uiModel.verloop
                    verloop?.b()
                    prefs.setVerloopInitial(false)
                } else if (uiModel.signIn) {
                    prefs.setVerloopInitial(false)
                } else if (uiModel.isFromOnCreate) {
                    prefs.setVerloopInitial(false)
                    uiModel.isFromOnCreate = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        when (tabPosition) {
            0 -> {
                if (!uiModel.isFromLeftMenu) uiModel.isFromLeftMenu = false

                viewModel?.getSearchData()
                //reset abhicash login flag
                uiModel.is_abhiCashLogin = false
                // Home gets a new bundle on each selection. It holds the two city lists and, when
                // present, the ViewModel's failure text.
                viewModel?.setFragmentBundle(Bundle())

                viewModel?.getFragmentBundle()?.putStringArrayList(
                    "popularCities",
                    uiModel.popularCitiesList
                )

                viewModel?.getFragmentBundle()?.putStringArrayList(
                    "searchedCities",
                    uiModel.searchedCitiesList
                )

                if (viewModel?.getFailure() != null) {
                    viewModel?.getFragmentBundle()?.putString("failure", viewModel?.getFailure())
                }

                // A search bundle from a newer intent wins over the launch intent's, and its
                // origin is passed on. When book-again data exists, the book-again and book-return
                // extras are read; each value read becomes a bundle key holding the resource text,
                // and a non-null value also sets the fixed book-again or book-return key further
                // down.
                if (uiModel.newIntent != null && uiModel.newIntent
                        ?.getBundleExtra("searchInfo") != null
                ) {
                    uiModel.fromSearchPageOrigin =
                        uiModel.newIntent?.getBundleExtra("searchInfo")!!
                            .getString("fromSearchPageOrigin")
                    viewModel?.getFragmentBundle()
                        ?.putString("fromSearchPageOrigin", uiModel.fromSearchPageOrigin)

                    if (viewModel?.getBookAgainData() != null) {
                        uiModel.fromBookAgain =
                            uiModel.newIntent?.getBundleExtra("searchInfo")!!
                                .getString(getString(R.string.bookagain))
                        uiModel.fromBookReturn =
                            uiModel.newIntent?.getBundleExtra("searchInfo")!!
                                .getString(getString(R.string.bookreturn))
                        viewModel?.getFragmentBundle()?.putString(
                            uiModel.fromBookAgain,
                            getString(R.string.bookagain)
                        )
                        viewModel?.getFragmentBundle()?.putString(
                            uiModel.fromBookReturn,
                            getString(R.string.bookreturn)
                        )
                    }
                } else if (intent != null && intent.getBundleExtra("searchInfo") != null) {
                    uiModel.fromSearchPageOrigin =
                        intent.getBundleExtra("searchInfo")!!.getString("fromSearchPageOrigin")
                    viewModel?.getFragmentBundle()
                        ?.putString("fromSearchPageOrigin", uiModel.fromSearchPageOrigin)

                    if (viewModel?.getBookAgainData() != null) {
                        uiModel.fromBookAgain =
                            intent.getBundleExtra("searchInfo")!!
                                .getString(getString(R.string.bookagain))
                        uiModel.fromBookReturn =
                            intent.getBundleExtra("searchInfo")!!
                                .getString(getString(R.string.bookreturn))
                        viewModel?.getFragmentBundle()?.putString(
                            uiModel.fromBookAgain,
                            getString(R.string.bookagain)
                        )
                        viewModel?.getFragmentBundle()?.putString(
                            uiModel.fromBookReturn,
                            getString(R.string.bookreturn)
                        )
                    }
                }
                // A pending hotel landing is consumed once: it marks the home screen as coming
                // from hotels and clears the preference.
                if (prefs.getPendingLanding() != null && prefs.getPendingLanding().equals(
                        "hotel_homepage_landing",
                        ignoreCase = true
                    )
                ) {
                    viewModel?.setFromHotel("1")
                    prefs.setPendingLanding(null)
                }
                // The hire-bus marker and its search bundle travel together.
                if (viewModel?.getFromHireBus() != null) {
                    viewModel?.getFragmentBundle()?.putString(
                        getString(R.string.is_from_hirebus),
                        viewModel?.getFromHireBus()
                    )
                    viewModel?.getFragmentBundle()?.putSerializable(
                        "hireBusSearchBundle",
                        viewModel?.getHireBusSearchBundle()
                    )
                }
                // Station names, codes and keys are added only when non-null, and only when a
                // train marker exists.
                if (viewModel?.getFromTrain() != null) {
                    viewModel?.getFragmentBundle()?.putString(
                        getString(R.string.is_from_train),
                        viewModel?.getFromTrain()
                    )
                    if (viewModel?.getFromStationName() != null) {
                        viewModel?.getFragmentBundle()?.putString("fromStationName", viewModel?.getFromStationName())
                    }
                    if (viewModel?.getToStationName() != null) {
                        viewModel?.getFragmentBundle()?.putString("toStationName", viewModel?.getToStationName())
                    }
                    if (viewModel?.getFromStationCode() != null) {
                        viewModel?.getFragmentBundle()?.putString("fromStationCode", viewModel?.getFromStationCode())
                    }
                    if (viewModel?.getToStationCode() != null) {
                        viewModel?.getFragmentBundle()?.putString("toStationCode", viewModel?.getToStationCode())
                    }
                    if (viewModel?.getFromStationKey() != null) {
                        viewModel?.getFragmentBundle()?.putString("fromStationKey", viewModel?.getFromStationKey())
                    }
                    if (viewModel?.getToStationKey() != null) {
                        viewModel?.getFragmentBundle()?.putString("toStationKey", viewModel?.getToStationKey())
                    }
                }
                viewModel?.getFragmentBundle()?.putBoolean(
                    "isRentalsEnabled",
                    uiModel.isRentalsEnabled
                )
                if (viewModel?.getFromHotel() != null) {
                    viewModel?.getFragmentBundle()?.putString(
                        getString(R.string.is_from_hotel),
                        viewModel?.getFromHotel()
                    )
                }
                if (uiModel.fromBookAgain != null) {
                    viewModel?.getFragmentBundle()?.putString(
                        getString(R.string.bookagain),
                        getString(R.string.bookagain)
                    )
                }
                if (uiModel.fromBookReturn != null) {
                    viewModel?.getFragmentBundle()?.putString(
                        getString(R.string.bookreturn),
                        getString(R.string.bookreturn)
                    )
                }
                // The reminder pair is added only when both the set_reminder and order_id extras
                // of the launch intent are non-empty.
                if (!intent.getStringExtra(getString(R.string.set_reminder))
                        .isNullOrEmpty() && !intent.getStringExtra("order_id")
                        .isNullOrEmpty()
                ) {
                    viewModel?.getFragmentBundle()?.putString("order_id", intent.getStringExtra("order_id"))
                    viewModel?.getFragmentBundle()?.putString(
                        getString(R.string.set_reminder),
                        getString(R.string.set_reminder)
                    )
                }
                if (uiModel.user != null) {
                    viewModel?.getFragmentBundle()?.putBoolean("isUserLoggedIn", true)
                }
                if (uiModel.abInitialFlagsModel != null) {
                    viewModel?.getFragmentBundle()?.putSerializable(
                        "abInitialFlagsModel",
                        uiModel.abInitialFlagsModel
                    )
                }
                if (uiModel.abInitiateAppResponse != null) {
                    viewModel?.getFragmentBundle()?.putSerializable(
                        "abInitiateAppResponse",
                        uiModel.abInitiateAppResponse
                    )
                }

                // Dates are synced in both directions. A non-empty stored JDate first overwrites
                // the search's date. Then, with a non-empty stored RDate, both stored dates are
                // taken from the search; otherwise only JDate is, and only when the search has
                // one. For example, stored JDate "A" and RDate "" give the search "A" and store
                // "A" again.
                if (viewModel?.getSearchData() != null) {
                    if (prefs.getJDate() != null && prefs.getJDate().length > 0) viewModel?.getSearchData()
                        ?.setJDate(prefs.getJDate())
                    viewModel?.getFragmentBundle()?.putSerializable("searchBundle", viewModel?.getSearchData())
                    prefs.logDebug(
                        "searchBundle",
                        viewModel?.getSearchData()?.getJDate() + " : " + viewModel?.getSearchData()?.getRdate()
                    )
                    prefs.logDebug("JDate2", prefs.getJDate())

                    if (prefs.getRDate() != null && prefs.getRDate().length > 0) {
                        prefs.setJDate(viewModel?.getSearchData()?.getJDate())
                        prefs.setRDate(viewModel?.getSearchData()?.getRdate())
                        prefs.logDebug("JDate3", viewModel?.getSearchData()?.getJDate())
                        prefs.logDebug("RDate", viewModel?.getSearchData()?.getRdate())
                    } else if (viewModel?.getSearchData() != null && viewModel?.getSearchData()?.getJDate() != null) {
                        prefs.setJDate(viewModel?.getSearchData()?.getJDate())
                        prefs.logDebug("JDate4 : RDate", viewModel?.getSearchData()?.getJDate())
                    }
                }

                // Existing arguments are merged with putAll, so keys from earlier visits that the
                // new bundle lacks, such as an old failure text, stay in place.
                if (uiModel.mainFragment?.getArguments() == null) {
                    uiModel.mainFragment?.setArguments(viewModel?.getFragmentBundle())
                } else {
                    uiModel.mainFragment?.getArguments()?.putAll(viewModel?.getFragmentBundle())
                }

                // Each branch makes exactly one container visible, and the login container is
                // hidden in all of them.
                findViewById<View>(R.id.main_container)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.login_container)!!.visibility = View.GONE
                findViewById<View>(R.id.prime_container)!!.visibility = View.GONE
                findViewById<View>(R.id.chat_container)!!.visibility = View.GONE
                findViewById<View>(R.id.abhicash_container)!!.visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container)!!.visibility = View.GONE
                findViewById<View>(R.id.trips_container)!!.visibility = View.GONE

                // A new intent updates the existing home fragment through updateArguments instead
                // of showing it again, and the flag is consumed. clearStations is copied only when
                // it equals 1. newIntent must be set whenever isNewIntent is true.
                if (uiModel.isNewIntent) {
                    if (uiModel.mainFragment != null) {
                        if (uiModel.newIntent?.getIntExtra(
                                "clearStations",
                                0
                            )!! == 1
                        ) viewModel?.getFragmentBundle()
                            ?.putInt(
                                "clearStations",
                                uiModel.newIntent!!.getIntExtra("clearStations", 0)
                            )
                        uiModel.mainFragment?.updateArguments(viewModel?.getFragmentBundle())
                    }
                    uiModel.isNewIntent = false
                } else {
                    this.showTabFragment(
                        uiModel.mainFragment,
                        R.id.main_container,
                        tabPosition,
                        ABMainFragment::class.java.name
                    )
                }
            }

            1 -> {
                uiModel.is_abhiCashLogin = false
                findViewById<View>(R.id.main_container)!!.visibility = View.GONE
                findViewById<View>(R.id.login_container)!!.visibility = View.GONE
                findViewById<View>(R.id.prime_container)!!.visibility = View.GONE
                findViewById<View>(R.id.chat_container)!!.visibility = View.GONE
                findViewById<View>(R.id.abhicash_container)!!.visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container)!!.visibility = View.GONE
                findViewById<View>(R.id.trips_container)!!.visibility = View.VISIBLE

                // A trip deep link replaces the trips fragment with a new one that carries the
                // reference and the optional cancel action.
                if (uiModel.deepLinkTripRefNo != null) {
                    val bundle = Bundle()
                    uiModel.tripsFragment = ABTripsFragmentNew()
                    if (uiModel.past_canceled_action != null) {
                        bundle.putString(
                            "past_canceled_action",
                            uiModel.past_canceled_action
                        )
                    }
                    bundle.putString("deepLinkTripRefNo", uiModel.deepLinkTripRefNo)
                    uiModel.tripsFragment?.setArguments(bundle)
                }
                // An attached trips fragment is removed and then re-added by showTabFragment, so
                // it is rebuilt with its arguments. commit() only schedules the removal;
                // showTabFragment runs executePendingTransactions first, so the fragment is no
                // longer added when it checks. tripsFragment must not be null.
                if (uiModel.tripsFragment!!
                        .isAdded()
                ) supportFragmentManager.beginTransaction()
                    .remove((uiModel.tripsFragment)!!).commit()

                this.showTabFragment(
                    uiModel.tripsFragment,
                    R.id.trips_container,
                    tabPosition,
                    ABTripsFragmentNew::class.java.name
                )
            }

            2 -> {
                // Every visit to the menu tab logs an event with an empty map.
                prefs.logEventMap("abhibus_menu_tapped", HashMap())
                findViewById<View>(R.id.main_container)!!.visibility = View.GONE
                findViewById<View>(R.id.login_container)!!.visibility = View.GONE
                findViewById<View>(R.id.prime_container)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.abhicash_container)!!.visibility = View.GONE
                findViewById<View>(R.id.chat_container)!!.visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container)!!.visibility = View.GONE
                findViewById<View>(R.id.trips_container)!!.visibility = View.GONE

                // The menu receives the welcome screen, the profile, payment and referral
                // deep-link flags, and the cached flag and initiate-app models.
                viewModel?.setFragmentBundle(Bundle())
                viewModel?.getFragmentBundle()?.putString(
                    "welcomeScreen",
                    viewModel?.getWelcomeScreen()
                )
                viewModel?.getFragmentBundle()
                    ?.putBoolean("isDeepLinkProfile", uiModel.isDeepLinkProfile)
                viewModel?.getFragmentBundle()
                    ?.putBoolean("isDeepLinkUpi", uiModel.isDeepLinkUpi)
                viewModel?.getFragmentBundle()
                    ?.putBoolean(
                        "isDeepLinkReferral",
                        uiModel.isDeepLinkReferral
                    )

                if (uiModel.abInitialFlagsModel != null) {
                    viewModel?.getFragmentBundle()?.putSerializable(
                        "abInitialFlagsModel",
                        uiModel.abInitialFlagsModel
                    )
                }
                if (uiModel.abInitiateAppResponse != null) {
                    viewModel?.getFragmentBundle()?.putSerializable(
                        "abInitiateAppResponse",
                        uiModel.abInitiateAppResponse
                    )
                }
                if (uiModel.abMenuFragment?.getArguments() == null) {
                    uiModel.abMenuFragment?.setArguments(viewModel?.getFragmentBundle())
                } else {
                    uiModel.abMenuFragment?.getArguments()?.putAll(viewModel?.getFragmentBundle())
                }

                // As with the trips tab, an attached menu fragment is removed and re-added, so it
                // reads its merged arguments again.
                if (uiModel.abMenuFragment!!
                        .isAdded()
                ) supportFragmentManager.beginTransaction()
                    .remove((uiModel.abMenuFragment)!!).commitAllowingStateLoss()

                this.showTabFragment(
                    uiModel.abMenuFragment,
                    R.id.prime_container,
                    tabPosition,
                    ABMenuFragment::class.java.name
                )

                // The welcome screen and the profile and referral flags are one-shot: they are
                // cleared once the menu has received them.
                viewModel?.setWelcomeScreen(null)
                uiModel.isDeepLinkProfile = false
                uiModel.isDeepLinkReferral = false
            }

            3 -> {
                uiModel.is_abhiCashLogin = false
                if (prefs.getUser() != null) {
                    findViewById<View>(R.id.main_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.login_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.prime_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.chat_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.abhicash_container)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.abhicashshowcase_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.trips_container)!!.visibility = View.GONE

                    // A redeem or transfer deep link replaces the cash fragment with a new one
                    // that carries that action.
                    if (uiModel.redeemTransferAction != null) {
                        val bundle = Bundle()
                        uiModel.abhicashFragment = ABAbhiCashDetailFragment()
                        bundle.putString(
                            "redeemTransferAction",
                            uiModel.redeemTransferAction
                        )
                        uiModel.abhicashFragment?.setArguments(bundle)
                    }

                    // On the main thread, runOnUiThread runs the block immediately, so the form is
                    // cleared before the fragment is shown.
                    runOnUiThread { clearAbhiCashFields() }

                    this.showTabFragment(
                        uiModel.abhicashFragment,
                        R.id.abhicash_container,
                        tabPosition,
                        ABAbhiCashDetailFragment::class.java.name
                    )
                } else {
                    // Without a stored user, the showcase fragment is shown instead of the cash
                    // detail.
                    findViewById<View>(R.id.main_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.login_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.prime_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.chat_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.abhicash_container)!!.visibility = View.GONE
                    findViewById<View>(R.id.abhicashshowcase_container)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.trips_container)!!.visibility = View.GONE

                    this.showTabFragment(
                        uiModel.abhiCashShowCaseFragment,
                        R.id.abhicashshowcase_container,
                        tabPosition,
                        ABAbhicashShowCaseFragment::class.java.name
                    )
                }
                // The page view is tracked for both the detail and the showcase.
                prefs.trackScreenView("Android_abhicash_pageviews")
            }

            4 -> {
                val configTemp: ABChatConfig? = prefs.getChatConfig()
                // Chat is set up once per chat-initial flag. When enableChat is "1" or "true" and
                // the flag is unset, customer info is fetched if online, and customerInfoLiveData
                // handles the reply; offline, verloopError becomes "Network". With chat disabled
                // or no config, nothing is fetched.
                if (configTemp != null && (configTemp.getEnableChat()
                        .equals("1", ignoreCase = true) || configTemp.getEnableChat()
                        .equals("true", ignoreCase = true)) && !prefs.isVerloopInitial()
                ) {
                    if (prefs.isOnline()) {
                        viewModel?.fetchCustomerInfo()
                    } else {
                        uiModel.verloopError = "Network"
                    }
                }
                findViewById<View>(R.id.main_container)!!.visibility = View.GONE
                findViewById<View>(R.id.login_container)!!.visibility = View.GONE
                findViewById<View>(R.id.prime_container)!!.visibility = View.GONE
                findViewById<View>(R.id.chat_container)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.abhicash_container)!!.visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container)!!.visibility = View.GONE
                findViewById<View>(R.id.trips_container)!!.visibility = View.GONE

                // An attached help fragment is removed and re-added, so each visit builds its view
                // again.
                if (uiModel.abHelpFragment!!
                        .isAdded()
                ) supportFragmentManager.beginTransaction()
                    .remove((uiModel.abHelpFragment)!!).commitAllowingStateLoss()

                this.showTabFragment(
                    uiModel.abHelpFragment,
                    R.id.chat_container,
                    tabPosition,
                    ABHelpFragment::class.java.name
                )

                // The first arrival after a tap on tab 4 logs the landing events. A help-center
                // source of "home" logs help_center_landing; any other source is set to "home"
                // without that event. chatbot_landing is always logged. For example, source
                // "search" gives only chatbot_landing and leaves the source as "home" for next
                // time.
                if (uiModel.isFirstTimeChatBot) {
                    if (viewModel?.getHelpCenterSource() != null && viewModel?.getHelpCenterSource()
                            .equals("home", ignoreCase = true)
                    ) viewModel?.logEvent(
                        "help_center_landing",
                        uiModel.isFromChatWithUs
                    ) else viewModel?.setHelpCenterSource("home")
                    viewModel?.logEvent(
                        "chatbot_landing",
                        uiModel.isFromChatWithUs
                    )
                    uiModel.isFirstTimeChatBot = false
                }

                // The chat-with-us flag affects only the events of this visit.
                uiModel.isFromChatWithUs = false
                return true
            }
        }

        return false
    }

    /**
     * Clears the add-money form on the cash fragment's current pager page, but only when that page
     * is an ABLatestTransactionFragment with a view. Text fields and their errors are emptied, the
     * helper texts are hidden and the three amount buttons are set back to the unselected colours.
     */
    private fun clearAbhiCashFields() {
        if (uiModel.abhicashFragment != null && uiModel.abhicashFragment?.pagerAdapter != null) {
            val mLatestTransactionFragment: ABAbhiCashDetailFragment =
                uiModel.abhicashFragment!!
            val fragment: ABLatestTransactionFragment = mLatestTransactionFragment.pagerAdapter
                ?.getCurrentFragment() as? ABLatestTransactionFragment ?: return
            // Without a view, the field references may not belong to a live layout, so nothing is
            // touched.
            if (fragment.view == null) return
            if (fragment.amountEditText != null) {
                fragment.amountEditText.setText("")
                fragment.amountEditText.setError(null)
                fragment.amountEditText.invalidate()
            }
            if (fragment.promoCodeEditText != null) {
                fragment.promoCodeEditText.setText("")
                fragment.promoCodeEditText.setError(null)
                fragment.promoCodeEditText.invalidate()
            }
            if (fragment.mobileEditText != null) {
                fragment.mobileEditText.setText("")
                fragment.mobileEditText.setError(null)
                fragment.mobileEditText.invalidate()
            }

            if (fragment.promoCodeEditText != null) {
                fragment.promoCodeEditText.setText("")
                fragment.promoCodeEditText.setError(null)
                fragment.promoCodeEditText.invalidate()
            }

            if (fragment.nameEditText != null) {
                fragment.nameEditText.setText("")
                fragment.nameEditText.setError(null)
                fragment.nameEditText.invalidate()
            }

            if (fragment.amountErrorText != null) {
                fragment.amountErrorText.setText("")
                fragment.amountErrorText.setVisibility(View.GONE)
            }

            if (fragment.promoErrorText != null) {
                fragment.promoErrorText.setText("")
                fragment.promoErrorText.setVisibility(View.GONE)
            }

            if (fragment.infoText != null) {
                fragment.infoText.setText("")
                fragment.infoText.setVisibility(View.GONE)
            }
            // Each amount button gets the unselected background and the normal text colour, which
            // undoes any selection.
            if (fragment.amountButtonFirst != null) {
                fragment.amountButtonFirst.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.addmoneyunselectButtoncolor
                    )
                )
                fragment.amountButtonFirst.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textcolor
                    )
                )
            }

            if (fragment.amountButtonThird != null) {
                fragment.amountButtonThird.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.addmoneyunselectButtoncolor
                    )
                )
                fragment.amountButtonThird.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textcolor
                    )
                )
            }

            if (fragment.amountButtonSecond != null) {
                fragment.amountButtonSecond.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.addmoneyunselectButtoncolor
                    )
                )
                fragment.amountButtonSecond.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textcolor
                    )
                )
            }
        }
    }

    /**
     * Marks the session as a referral only when the parameters hold a non-empty shop_id and a
     * non-empty ~referring_link. Both values are stored and a branch_referlinks event is logged.
     * The error argument and all other parameters are not read, and a JSON error is only logged.
     */
    private fun handleBranchLink(
        obj: JSONObject?,
        error: BranchError?
    ) {
        if (obj != null) {
            try {
                if (obj.has("shop_id") && !obj.getString("shop_id").equals("", ignoreCase = true)
                    && obj.has("~referring_link") && !obj.getString("~referring_link")
                        .equals("", ignoreCase = true)
                ) {
                    prefs.setFromReferral(true)
                    prefs.setIsBranchEvent(true)
                    prefs.setShopId(obj.getString("shop_id"))
                    prefs.setReferringLink(obj.getString("~referring_link"))
                    viewModel?.logEvent(
                        "branch_referlinks",
                        uiModel.isFromChatWithUs
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the ViewModel handles the new intent. setIntent is not called, so getIntent() still
     * returns the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel?.handleNewIntent(intent, uiModel, this)
    }

    override fun onStart() {
        super.onStart()
        // onStart passes the launch intent, not one delivered through onNewIntent.
        viewModel?.handleStart(getIntent(), this)
    }

    /**
     * Every observer is bound to this activity's lifecycle, so it runs only while the activity is
     * at least started and is removed on destroy.
     */
    private fun observeViewModel() {

        viewModel?.remoteConfigLiveData?.observe(this) { config: FirebaseRemoteConfig? ->
            if (config != null) {
                // Remote config returns an empty string for a missing key, so only a non-empty
                // isLocRequired starts the permission check.
                val isLocRequired: CharSequence? = config.getString("isLocRequired")
                if ((isLocRequired == null || isLocRequired.isEmpty()).not()) {
                    checkLocationPermission(config.getString("isLocRequired"))
                }
            }
        }

        // Each splash URL is kept in uiModel and downloaded by a new SplashImageLoader.
        viewModel?.getSplashUrlLiveData()?.observe(this) { splah_url: String? ->
            uiModel.splashUrl = splah_url
            val loader: SplashImageLoader = SplashImageLoader()
            loader.execute(splah_url)
        }

        // New stations from the server reach the home tab's city lists and the app's station list (hire a bus
        // suggests its places from it; on a first start the flags call loaded it before the stations came).
        viewModel?.stationsLiveData?.observe(this) {
            uiModel.mainFragment.refreshSearch()
            // InitialDataTask runs here without flags and reports back to onTaskCompleted.
            InitialDataTask(this, this).execute()
        }

        // A pushed offer notification opens the offer details screen; a null notification is
        // ignored there.
        viewModel?.notificationLiveData?.observe(this) { notification: ABNotification? ->
            showNotification(notification)
        }

        // Only a true value redraws the tab icons; false does nothing.
        viewModel?.getPrimeStatusLiveData()?.observe(this) { updateStatThis: Boolean? ->
            if (updateStatThis!!) {
                updateTabIcons()
            }
        }

        // The model is stored in uiModel even when it is null or unsuccessful. Only a status of
        // "Success", in any case, is persisted and applied, and every other outcome clears the
        // stored WhatsApp object.
        viewModel?.initialFlagsLiveData?.observe(this) { abInitialFlags: ABInitialFlagsModel? ->
            uiModel.abInitialFlagsModel = abInitialFlags
            if (abInitialFlags != null && abInitialFlags.getStatus() != null) {
                if (abInitialFlags.getStatus().equals("Success", ignoreCase = true)) {
                    prefs.setAbInitialFlags(abInitialFlags)
                    prefs.setSerpSimplCall(abInitialFlags.getSerpSimplCall())
                    if (abInitialFlags.getUpdateStateValue() != null) {
                        // A new update-state value is pushed only when it differs from the stored
                        // one, ignoring case, so "A" against a stored "a" changes nothing.
                        if (!prefs.getUpgradeStateValue().equals(
                                abInitialFlags.getUpdateStateValue(),
                                ignoreCase = true
                            )
                        ) {
                            uiModel.updateStateValue = abInitialFlags.getUpdateStateValue()
                            viewModel?.setUpdateStateValue(uiModel.updateStateValue)
                        }
                    }
                    if (abInitialFlags.getUpdateValue() != null) {
                        if (!prefs.getUpgradeValue().equals(
                                abInitialFlags.getUpdateValue(),
                                ignoreCase = true
                            )
                        ) {
                            uiModel.updateValue = abInitialFlags.getUpdateValue()
                            viewModel?.setUpdateValue(uiModel.updateValue)
                        }
                    }
                    if (abInitialFlags.getLoginHeaderImages() != null && abInitialFlags.getLoginHeaderImages()
                            .getAbhicash() != null && !abInitialFlags.getLoginHeaderImages()
                            .getAbhicash()
                            .equals("", ignoreCase = true)
                    ) {
                        prefs.setAbhicashImage(abInitialFlags.getLoginHeaderImages().getAbhicash())
                    }

                    if (abInitialFlags.getEnableFailedBookingTab() != null) {
                        prefs.setFailedBookingsFlag(abInitialFlags.getEnableFailedBookingTab())
                    }

                    if (abInitialFlags.getIsShowHelpCenter() != null) {
                        prefs.setShowHelpCenterFlag(abInitialFlags.getIsShowHelpCenter())
                    }
                    if (abInitialFlags.getTripShowTimeForPast() != null) {
                        prefs.setTripShowTimeForPast(abInitialFlags.getTripShowTimeForPast())
                    }

                    if (abInitialFlags.getTripShowTimeForUpComing() != null) {
                        prefs.setTripShowTimeForUpComing(abInitialFlags.getTripShowTimeForUpComing())
                    }

                    if (abInitialFlags.getEnableTimerForOnlineTickets() != null) {
                        prefs.setEnableTimerForOnlineTickets(abInitialFlags.getEnableTimerForOnlineTickets())
                    }

                    if (abInitialFlags.getTtdMinAge() != null) {
                        prefs.setTtdMinAge(abInitialFlags.getTtdMinAge())
                    }

                    if (abInitialFlags.getBoardingMap() != null) {
                        prefs.setBoardingMapData(Gson().toJson(abInitialFlags.getBoardingMap()))
                    }

                    // A pending home-page login is consumed once. With no user, the login sheet
                    // opens, and isHomePageLogin makes onLoginStatusChanged return to the home tab
                    // after login.
                    if (prefs.isHomePageLoginPending()) {
                        prefs.setHomePageLoginPending(false)
                        try {
                            if (AppPreferences.getInstance().getUser() == null) {
                                uiModel.isHomePageLogin = true
                                AppPreferences.getInstance().setLoginOrigin("homepage")
                                val abBottomSheetLoginFragment = ABBottomSheetLoginFragment()
                                abBottomSheetLoginFragment.show(
                                    getSupportFragmentManager(),
                                    "Login"
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // A null or empty list clears the stored alert messages.
                    if (abInitialFlags.getPaymentAlertMessages() != null && abInitialFlags.getPaymentAlertMessages().size > 0) {
                        prefs.setPaymentAlertMessages(abInitialFlags.getPaymentAlertMessages())
                    } else {
                        prefs.setPaymentAlertMessages(null)
                    }

                    // Null and empty strings both store null, so an empty GST pattern removes an
                    // earlier one.
                    if (abInitialFlags.getGstRegex() != null) {
                        if (abInitialFlags.getGstRegex().length > 0) {
                            prefs.setGstRegex(abInitialFlags.getGstRegex())
                        } else {
                            prefs.setGstRegex(null)
                        }
                    } else {
                        prefs.setGstRegex(null)
                    }

                    if (abInitialFlags.getIsTripsShownInHomePage() != null) {
                        if (abInitialFlags.getIsTripsShownInHomePage().length > 0) {
                            prefs.setTripsShownInHomePage(abInitialFlags.getIsTripsShownInHomePage())
                        } else {
                            prefs.setTripsShownInHomePage(null)
                        }
                    } else {
                        prefs.setTripsShownInHomePage(null)
                    }


                    if (abInitialFlags.getCollectgstInfo() != null) {
                        if (abInitialFlags.getCollectgstInfo().length > 0) {
                            prefs.setCollectGstInfo(abInitialFlags.getCollectgstInfo())
                        } else {
                            prefs.setCollectGstInfo(null)
                        }
                    } else {
                        prefs.setCollectGstInfo(null)
                    }


                    if (abInitialFlags.getErrorHelpConfig() != null && abInitialFlags.getErrorHelpConfig().size > 0) {
                        prefs.setErrorHelpConfig(abInitialFlags.getErrorHelpConfig())
                    } else {
                        prefs.setErrorHelpConfig(null)
                    }

                    // Retry times and counts follow the same rule: a null or empty value clears
                    // the stored one.
                    if (abInitialFlags.getTicketDetailsRetryMinTime() != null && !TextUtils.isEmpty(
                            abInitialFlags.getTicketDetailsRetryMinTime()
                        )
                    ) {
                        prefs.setTicketDetailsRetryMinTime(abInitialFlags.getTicketDetailsRetryMinTime())
                    } else {
                        prefs.setTicketDetailsRetryMinTime(null)
                    }

                    if (abInitialFlags.getStatusRetryMinTime() != null && !TextUtils.isEmpty(
                            abInitialFlags.getStatusRetryMinTime()
                        )
                    ) {
                        prefs.setStatusRetryMinTime(abInitialFlags.getStatusRetryMinTime())
                    } else {
                        prefs.setStatusRetryMinTime(null)
                    }

                    if (abInitialFlags.getTicketDetailsRetryCount() != null && !TextUtils.isEmpty(
                            abInitialFlags.getTicketDetailsRetryCount()
                        )
                    ) {
                        prefs.setTicketDetailsRetryCount(abInitialFlags.getTicketDetailsRetryCount())
                    } else {
                        prefs.setTicketDetailsRetryCount(null)
                    }

                    if (abInitialFlags.getStatusRetryCount() != null && !TextUtils.isEmpty(
                            abInitialFlags.getStatusRetryCount()
                        )
                    ) {
                        prefs.setStatusRetryCount(abInitialFlags.getStatusRetryCount())
                    } else {
                        prefs.setStatusRetryCount(null)
                    }

                    if (abInitialFlags.getManualRetryPaymentStatusCount() != null && !TextUtils.isEmpty(
                            abInitialFlags.getManualRetryPaymentStatusCount()
                        )
                    ) {
                        prefs.setManualRetryCount(abInitialFlags.getManualRetryPaymentStatusCount())
                    } else {
                        prefs.setManualRetryCount(null)
                    }

                    if (abInitialFlags.getEnableCredTitle() != null && !TextUtils.isEmpty(
                            abInitialFlags.getEnableCredTitle()
                        )
                    ) {
                        prefs.setEnableCredTitle(abInitialFlags.getEnableCredTitle())
                    } else {
                        prefs.setEnableCredTitle(null)
                    }

                    if (abInitialFlags.getHaltEvents() != null) {
                        prefs.setHaltEvents(abInitialFlags.getHaltEvents())
                    }

                    // toString and toLong convert these values to the types the preferences store.
                    if (abInitialFlags.getInAuguralOffer() != null) {
                        prefs.setInauguralOffer(abInitialFlags.getInAuguralOffer().toString())
                    }
                    if (abInitialFlags.getTopOperatorFreqUpdate() != null) {
                        prefs.setTopOperatorFreqUpdate(abInitialFlags.getTopOperatorFreqUpdate().toLong())
                    }
                    if (abInitialFlags.getEnablePrime() != null) {
                        prefs.setPrimeEnabled(abInitialFlags.getEnablePrime())
                    }

                    // Unlike the retry values, train settings are only overwritten by non-empty
                    // values; a null or empty value keeps the previous one.
                    if (abInitialFlags.getTrainConProbConfirmPage() != null && !TextUtils.isEmpty(
                            abInitialFlags.getTrainConProbConfirmPage()
                        )
                    ) {
                        prefs.setTrainConProbConfirmPage(abInitialFlags.getTrainConProbConfirmPage())
                    }
                    if (abInitialFlags.getTrainConProbBooking() != null && !TextUtils.isEmpty(
                            abInitialFlags.getTrainConProbBooking()
                        )
                    ) {
                        prefs.setTrainConProbBooking(abInitialFlags.getTrainConProbBooking())
                    }
                    if (abInitialFlags.getTrainFreqCallCheckPrediction() != null && !TextUtils.isEmpty(
                            abInitialFlags.getTrainFreqCallCheckPrediction()
                        )
                    ) {
                        prefs.setTrainFreqCallCheckPrediction(abInitialFlags.getTrainFreqCallCheckPrediction())
                    }
                    if (abInitialFlags.getTrainLiveTrackFreq() != null && !TextUtils.isEmpty(
                            abInitialFlags.getTrainLiveTrackFreq()
                        )
                    ) {
                        prefs.setTrainLiveTrackFreq(abInitialFlags.getTrainLiveTrackFreq())
                    }
                    if (abInitialFlags.getTrainRunningStatusFreq() != null && !TextUtils.isEmpty(
                            abInitialFlags.getTrainRunningStatusFreq()
                        )
                    ) {
                        prefs.setTrainRunningStatusFreq(abInitialFlags.getTrainRunningStatusFreq())
                    }
                    if (abInitialFlags.getTrainConProbPnr() != null && !TextUtils.isEmpty(
                            abInitialFlags.getTrainConProbPnr()
                        )
                    ) {
                        prefs.setTrainConProbPnr(abInitialFlags.getTrainConProbPnr())
                    }
                    if (abInitialFlags.getTrainConProbSerp() != null && !TextUtils.isEmpty(
                            abInitialFlags.getTrainConProbSerp()
                        )
                    ) {
                        prefs.setTrainConProbSerp(abInitialFlags.getTrainConProbSerp())
                    }
                    if (abInitialFlags.getAmenityFreqUpdate() != null) {
                        prefs.setAmenityFreqUpdate(abInitialFlags.getAmenityFreqUpdate())
                    }
                    // Fresh flags run the same force-update switch as onCreate.
                    if (abInitialFlags.getRequiredForceUpdate() != null) {
                        when (abInitialFlags.getRequiredForceUpdate()) {
                            "1" -> viewModel?.showForceUpdateDialog(
                                1,
                                abInitialFlags.getMessage(),
                                this@ABMainActivity,
                                uiModel
                            )

                            "2" -> viewModel?.showForceUpdateDialog(
                                2,
                                abInitialFlags.getMessage(),
                                this@ABMainActivity,
                                uiModel
                            )

                            "3" -> viewModel?.showForceUpdateDialog(
                                3,
                                abInitialFlags.getMessage(),
                                this@ABMainActivity,
                                uiModel
                            )
                        }
                    }
                    // Contact details are stored only when the head-office address is non-empty,
                    // and then the whole flags model is passed.
                    if (abInitialFlags.getContactAddress() != null && abInitialFlags.getContactAddress().getHeadOfficeAddress() != null && !abInitialFlags.getContactAddress()
                            .getHeadOfficeAddress()
                            .equals("", ignoreCase = true)
                    ) {
                        prefs.setContactAddress(abInitialFlags)
                    }
                    if (abInitialFlags.getWhatsAppObject() != null) {
                        prefs.setWhatsAppObject(abInitialFlags.getWhatsAppObject().toString())
                        prefs.logDebug("whatsAppData", abInitialFlags.getWhatsAppObject().toString())
                    }

                    if (abInitialFlags.getNotificationTags() != null) {
                        prefs.setNotificationTags(abInitialFlags.getNotificationTags())
                    }

                    if (abInitialFlags.getEnableNotification() != null) {
                        prefs.setEnableNotification(abInitialFlags.getEnableNotification())
                    }
                    if (abInitialFlags.getHotelFutureBookingDays() != null) {
                        prefs.setHotelFutureBooking(abInitialFlags.getHotelFutureBookingDays())
                    }

                    if (abInitialFlags.getBusHireRoundTrip() != null) {
                        prefs.setBusHireRoundTrip(abInitialFlags.getBusHireRoundTrip())
                    }

                    // Zero is treated as absent for the payment retry value, the way-point limit
                    // and the off-route value, so each keeps its stored setting.
                    if (abInitialFlags.getPaymentRetryEnable() != 0) {
                        prefs.setPaymentRetryEnable(abInitialFlags.getPaymentRetryEnable())
                    }
                    if (abInitialFlags.getPaymentRetryEnable() != 0) {
                        prefs.setPaymentRetryEnable(abInitialFlags.getPaymentRetryEnable())
                    }
                    if (abInitialFlags.getAllowBookingBefore() != null) {
                        prefs.setAllowBooking(abInitialFlags.getAllowBookingBefore())
                    }
                    if (abInitialFlags.getFutureBookingDays() != null) {
                        prefs.setFutureBooking(abInitialFlags.getFutureBookingDays())
                    }
                    if (abInitialFlags.getEnablePhonepe() != null) {
                        if (abInitialFlags.getEnablePhonepe().length > 0) {
                            prefs.setPhonePeEnableStatus(abInitialFlags.getEnablePhonepe())
                            prefs.logDebug("phonePeEnableStatus", prefs.getPhonePeEnableStatus())
                        }
                    }
                    if (abInitialFlags.getWayPointLimit() != 0) {
                        prefs.setHireBusMaxWayPoints(abInitialFlags.getWayPointLimit())
                    }
                    if (abInitialFlags.getOffRouteValue() != 0.0f) {
                        prefs.setHireBusOffRouteValue(abInitialFlags.getOffRouteValue())
                    }

                    // The cast needs an ABMainFragment attached to main_container when the flags
                    // arrive. Its view model receives the same flags object.
                    val mainFragment: ABMainFragment =
                        supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                    mainFragment.getFragmentViewModel().abInitialFlagsModel = abInitialFlags
                    if (abInitialFlags.getIsReturnEnabled() != null && abInitialFlags.getIsReturnEnabled()
                            .equals("1", ignoreCase = true)
                    ) {
                        mainFragment.enableReturnTrip()
                    }
                    // The games preference is true exactly when the flags carry ShareIt games.
                    prefs.setEnableGames(abInitialFlags.getShareItGames() != null)
                    if (abInitialFlags.getShareItGames() != null) {
                        mainFragment.showShareItGames()
                    }
                    if (abInitialFlags.getIsMultipleInsuranceCheck() != null) {
                        prefs.setMultipleInsuranceCheck(abInitialFlags.getIsMultipleInsuranceCheck())
                    }
                    // Each of the three apply calls has its own catch, so one failing does not
                    // stop the others or the steps after them.
                    synchronized(this@ABMainActivity) {
                        try {
                            viewModel?.applyBusFlags(abInitialFlags)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            viewModel?.applyTrainFlags(abInitialFlags)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            viewModel?.applyHotelFlags(abInitialFlags)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Comma-separated list of cancellation policy headers
                        val stringHeaders: StringBuilder = StringBuilder()
                        // Joins the headers with commas, so ["A","B"] gives "A,B"; a null or empty
                        // list stores an empty string. Each element must be a String for the cast.
                        if (abInitialFlags.getCancellationPolicyHeaders() != null && abInitialFlags.getCancellationPolicyHeaders().size > 0) {
                            for (i in 0 until (abInitialFlags.getCancellationPolicyHeaders().size)) {
                                stringHeaders.append(abInitialFlags.getCancellationPolicyHeaders()[i] as String)
                                if (i != abInitialFlags.getCancellationPolicyHeaders().size - 1) {
                                    stringHeaders.append(",")
                                }
                            }
                        }
                        prefs.setCancellationPolicyHeaders(stringHeaders.toString())
                        // The flags are stored again after the apply calls. InitialDataTask then
                        // runs with them and reports to onTaskCompleted.
                        prefs.setAbInitialFlags(abInitialFlags)
                        dismissProgressDialog()
                        InitialDataTask(this@ABMainActivity, this@ABMainActivity, abInitialFlags).execute()
                    }
                } else {
                    prefs.setWhatsAppObject(null)
                }
            } else {
                prefs.setWhatsAppObject(null)
            }
        }

        // A failed flags request still clears the WhatsApp object, closes the progress dialog and
        // runs InitialDataTask without flags, so start-up work continues.
        viewModel?.getInitialFlagsErrorLiveData()?.observe(this) { s: String? ->
            prefs.setWhatsAppObject(null)
            dismissProgressDialog()
            InitialDataTask(this, this).execute()
        }

        // Each initiate-app response replaces the one in uiModel and is processed at once.
        viewModel?.getInitiateAppLiveData()?.observe(this) { response: ABInitiateAppResponse? ->
            uiModel.abInitiateAppResponse = response
            viewModel?.processInitiateAppResponse(uiModel.abInitiateAppResponse, uiModel)
        }

        viewModel?.getCityValidationLiveData()?.observe(this) { }

        // Builds the support-chat configuration from a successful customer-info reply. With a
        // stored user, the reply's user id is used; otherwise the Android id is. The chat object
        // is created only in the completion listener, once the token request ends either way, and
        // that listener sets the chat-initial preference that stops further fetches from tab 4. A
        // failed or empty token keeps any earlier uiModel.fcmToken.
        viewModel?.customerInfoLiveData?.observe(this) { abCustomerInfoResponse: ABCustomerInfoResponse? ->
            if (abCustomerInfoResponse != null && abCustomerInfoResponse.getStatus() != null && abCustomerInfoResponse.getStatus()
                    .equals("Success", ignoreCase = true)
            ) {
                val userId: String
                if (prefs.getUser() != null) {
                    userId = abCustomerInfoResponse.getUser_id()
                } else {
                    userId = prefs.getAndroidId()
                }

                val clientId = "YOUR_VERLOOP_CLIENT_ID"
                val verloopUser: VerloopConfig = VerloopConfig(clientId, userId)

                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { firebaseToken: String? ->
                        if (firebaseToken != null && !firebaseToken.isEmpty()) {
                            uiModel.fcmToken = firebaseToken
                        }
                    }
                    .addOnFailureListener { e ->
                    }
                    .addOnCanceledListener {
                    }
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful && !task.result.isNullOrEmpty()) {
                            uiModel.fcmToken = task.result
                        }
                        verloopUser.h(uiModel.fcmToken)
                        uiModel.verloop = Verloop(this, verloopUser)
                        prefs.setVerloopInitial(true)
                    }

                verloopUser.i(abCustomerInfoResponse.getEmail())

                if (abCustomerInfoResponse.getName() != null) {
                    verloopUser.k(abCustomerInfoResponse.getName())
                }

                if (abCustomerInfoResponse.getPhone() != null) {
                    verloopUser.l(abCustomerInfoResponse.getPhone())
                }

                // The otp field is scoped to the user and hidden_msg to the room; each is added
                // only when present.
                if (abCustomerInfoResponse.getOtp() != null) {
                    verloopUser.putCustomField(
                        "otp",
                        abCustomerInfoResponse.getOtp(),
                        VerloopConfig.Scope.USER
                    )
                }

                if (abCustomerInfoResponse.getHidden_msg() != null) {
                    verloopUser.putCustomField(
                        "hidden_msg",
                        abCustomerInfoResponse.getHidden_msg(),
                        VerloopConfig.Scope.ROOM
                    )
                }
            } else {
                // A reply that is null or not "Success" creates no chat object and sets
                // verloopError to "Retrofit Error".
                uiModel.verloopError = "Retrofit Error"
            }
        }

        // A failed customer-info request records the same error text.
        viewModel?.getCustomerInfoErrorLiveData()?.observe(this) { s: String? ->
            uiModel.verloopError = "Retrofit Error"
        }

        viewModel?.accountInfoLiveData?.observe(this) { accountinfo: ABAccountInfoResponse? ->
            if (accountinfo != null && accountinfo.getStatus() != null && accountinfo.getStatus()
                    .equals("Success", ignoreCase = true)
            ) {
                // Only non-null fields are copied into the stored user (its key kept) before it is saved.
                if (accountinfo.getUserInfo() != null) {
                    // With no stored user, a new User is filled and saved, so this reply can
                    // create the stored user.
                    val user: User = prefs.getUser() ?: User()
                    if (accountinfo.getUserInfo().getAccountId() != null) {
                        user.setAccountId(accountinfo.getUserInfo().getAccountId())
                    }
                    if (accountinfo.getUserInfo().getEmail() != null) {
                        user.setEmail(accountinfo.getUserInfo().getEmail())
                    }

                    if (accountinfo.getUserInfo().getMobile() != null) {
                        user.setMobileNumber(accountinfo.getUserInfo().getMobile())
                    }

                    if (accountinfo.getUserInfo().getName() != null) {
                        user.setName(accountinfo.getUserInfo().getName())
                    }

                    if (accountinfo.getUserInfo().getReferral_code() != null) {
                        user.setReferralCode(accountinfo.getUserInfo().getReferral_code())
                    }
                    prefs.setUser(user)
                }
            }
        }
    }

    /**
     * Asks for permissions only when launched from the splash screen and while the prompt-shown
     * preference is still false. An isLocRequired of "1" asks for fine location; any other value,
     * or an empty one, asks only for notifications. A null argument falls back to the stored
     * value. The rationale and granted checks only log the state.
     */
    private fun checkLocationPermission(isLocRequired: String?) {
        var locationFlag: String? = isLocRequired
        var isNeverAskAgain: Boolean = false
        if (locationFlag == null) {
            locationFlag = AppPreferences.getInstance().getLocRequired()
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            AppPreferences.getInstance().logDebug(
                "denied",
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            isNeverAskAgain = AppPreferences.getInstance().isPermissionPromptShown()
            AppPreferences.getInstance().logDebug(
                "set to never ask again",
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            AppPreferences.getInstance().logDebug(
                "allowed",
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        val isNeverAsk = AppPreferences.getInstance().isPermissionPromptShown()

        if (!isNeverAsk && !isNeverAskAgain && uiModel.isFromSplash) {
            if (locationFlag != null && !locationFlag.equals("", ignoreCase = true)) {
                if (locationFlag.equals("1", ignoreCase = true)) {
                    requestPermissionFor("main")
                } else {
                    requestPermissionFor("notification")
                }
            } else {
                requestPermissionFor("notification")
            }
        }
    }

    /**
     * Configures permissionHandler and then calls request() in every case. Location uses request
     * code 99 and shows a rationale. Notifications use 1011 without a rationale; below API level
     * 33 they are requested only when notifications are disabled.
     */
    fun requestPermissionFor(type: String) {
        when (type) {
            "main" -> {
                viewModel?.setPermissionType("location")
                viewModel?.logEvent("soft_popup_exp", uiModel.isFromChatWithUs)
                permissionHandler
                    .setPermission("android.permission.ACCESS_FINE_LOCATION")
                    .setRequestCode(99)
                    .setShowRationale(true)
                    .setSource("app install")
                    .onGranted({
                        onLocationYes()
                    })
                    .onDenied({ onLocationDenied() })
                    .onNeverAsk({ onNotificationNeverAskDialog() })
            }

            "notification" -> {
                // A fresh handler drops the location callbacks, so a chained notification request
                // does not reuse them.
                permissionHandler = PermissionHandler(this, null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    viewModel?.setPermissionType("notification")
                    viewModel?.logEvent(
                        "soft_popup_exp", uiModel
                            .isFromChatWithUs
                    )
                    permissionHandler
                        .setPermission("android.permission.POST_NOTIFICATIONS")
                        .setRequestCode(1011)
                        .setShowRationale(false)
                        .setSource("app install")
                        .onGranted({
                            onNotificationYesPreTiramisu()
                        })
                        .onDenied({ onAllowNotificationLater() })
                        .onNeverAsk({
                            // On API level 33 and above, never-ask for notifications goes to
                            // onNeverAskLocation, which opens the app's settings screen.
                            onNeverAskLocation()
                        })
                } else if (!permissionHandler.isNotificationEnabled(this)) {
                    viewModel?.setPermissionType("notification")
                    viewModel?.logEvent(
                        "soft_popup_exp", uiModel
                            .isFromChatWithUs
                    )
                    permissionHandler
                        .setPermission("Manifest.permission.POST_NOTIFICATIONS")
                        .setRequestCode(1011)
                        .setShowRationale(false)
                        .setSource("app install")
                        .onGranted({
                            this.onNotificationYesPreTiramisu()
                        })
                        .onDenied({ this.onAllowNotificationLater() })
                        .onNeverAsk({
                            // Below level 33, the never-ask case opens the notification settings
                            // instead.
                            onNotificationNeverAsk()
                        })
                }
            }
        }

        permissionHandler.request()
    }

    /**
     * After a grant, location updates start, and the notification prompt follows when
     * notifications are off and the prompt preference is still false. The preference is set only
     * after that check, because setting it first would always skip the notification prompt.
     */
    private fun onLocationYes() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        // yes tapped
        requestLocation()
        viewModel?.setPermissionResponse("yes")
        viewModel?.logEvent("os_popup_click", uiModel.isFromChatWithUs)

        if (!permissionHandler.isNotificationEnabled(this) && !AppPreferences.getInstance().isPermissionPromptShown()) {
            requestPermissionFor("notification")
        }
        AppPreferences.getInstance().setPermissionPromptShown(true)
    }

    /**
     * A denial follows the same chain as a grant, but without starting location updates.
     */
    private fun onLocationDenied() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        viewModel?.setPermissionResponse("no")
        viewModel?.logEvent("os_popup_click", uiModel.isFromChatWithUs)

        if (!permissionHandler.isNotificationEnabled(this) && !AppPreferences.getInstance().isPermissionPromptShown()) {
            requestPermissionFor("notification")
        }
        AppPreferences.getInstance().setPermissionPromptShown(true)
    }

    /**
     * Records never-ask, marks the prompt as shown and opens the app settings through the handler.
     */
    private fun onNeverAskLocation() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        viewModel?.setPermissionResponse("never ask")
        AppPreferences.getInstance().setPermissionPromptShown(true)
        viewModel?.logEvent("os_popup_click", uiModel.isFromChatWithUs)
        permissionHandler.openAppSettings()
    }

    /**
     * Records the grant and marks the prompt as shown; nothing else is started.
     */
    private fun onNotificationYesPreTiramisu() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        viewModel?.setPermissionResponse("yes")
        AppPreferences.getInstance().setPermissionPromptShown(true)
        viewModel?.logEvent("os_popup_click", uiModel.isFromChatWithUs)
    }

    /**
     * The notification settings screen opens only on API level 26 and above; below that, the
     * answer is only recorded.
     */
    private fun onNotificationNeverAsk() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        viewModel?.setPermissionResponse("never ask")
        viewModel?.logEvent("os_popup_click", uiModel.isFromChatWithUs)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val settingsIntent: Intent? = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            settingsIntent?.putExtra(
                Settings.EXTRA_APP_PACKAGE,
                packageName
            )
            startActivity(settingsIntent)
        }
        AppPreferences.getInstance().setPermissionPromptShown(true)
    }

    /**
     * Used for never-ask on location; like a denial, it can chain to the notification prompt.
     */
    private fun onNotificationNeverAskDialog() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        viewModel?.setPermissionResponse("never ask")
        viewModel?.logEvent("os_popup_click", uiModel.isFromChatWithUs)

        if (!permissionHandler.isNotificationEnabled(this) && !AppPreferences.getInstance().isPermissionPromptShown()) {
            requestPermissionFor("notification")
        }
        AppPreferences.getInstance().setPermissionPromptShown(true)
    }

    /**
     * Records a denial of notifications. Because the prompt is marked as shown,
     * checkLocationPermission will not ask again.
     */
    private fun onAllowNotificationLater() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        viewModel?.setPermissionResponse("no")
        AppPreferences.getInstance().setPermissionPromptShown(true)
        viewModel?.logEvent("os_popup_click", uiModel.isFromChatWithUs)
    }

    /**
     * A failed task stores nothing; on success, the token goes to preferences and to Adjust.
     */
    private fun onPushTokenReady(task: Task<String>) {
        if (!task.isSuccessful()) {
            return
        }
        prefs.setFirebaseToken(task.result as String)
        Adjust.setPushToken((task.result as String).toString(), this@ABMainActivity)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result reaches the handler, with its request code and permissions, before the
        // boarding check.
        permissionHandler.onPermissionResult(requestCode, permissions)
        // 1: location asked for by ABKUtil.openBoardingBharosa; once granted, the link's alarm starts.
        if (requestCode == 1 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            intent.dataString?.takeIf { it.contains("/boarding_bharosa/") }?.let { viewModel?.handleBoardingBharosa(it, this) }
    }

    /**
     * Only the GPS provider counts, so a device with only network location is treated as off.
     */
    protected fun isGpsEnabled(): Boolean {
        val mgr = getSystemService(LOCATION_SERVICE) as LocationManager
        return mgr.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun onResume() {
        super.onResume()
        // On return from the location settings opened by requestLocation, the request is tried
        // once more.
        if (uiModel.isFromLocationDialog) {
            uiModel.isFromLocationDialog = false
            requestLocation()
        }
        viewModel?.handleResume(this, uiModel)
    }

    /**
     * super.onBackPressed is not called, so closing the screen or moving between tabs is left to
     * the ViewModel.
     */
    override fun onBackPressed() {
        viewModel?.handleBackPressed(this, uiModel)
    }

    // Attaching different fragments to tabs
    private fun showTabFragment(
        fragment: Fragment?,
        fragId: Int,
        i: Int,
        tag: String?
    ) {
        // A null fragment is ignored. The tab at index i is selected, and the trips sync status is
        // reset to false while the old sync date is kept. The fragment is then added with a
        // back-stack entry, or shown if it is already added.
        if (fragment == null) return
        val rewardsTab: TabLayout.Tab? = binding.mainContent.tabLayout.getTabAt(i)
        if (rewardsTab != null) {
            rewardsTab.select()
        }
        val loadDetails: LoadDetails = LoadDetails()
        loadDetails.setSyncDate(prefs.getTripsLoadDetails().getSyncDate())
        loadDetails.setSyncStatus(false)
        prefs.setTripsLoadDetails(loadDetails)

        val ft: FragmentTransaction = getSupportFragmentManager().beginTransaction()
        try {
            // Pending transactions run first, so a remove committed by selectTab takes effect and
            // isAdded reflects it.
            getSupportFragmentManager().executePendingTransactions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (!fragment.isAdded()) {
                ft.add(fragId, fragment, tag).addToBackStack(null)
            } else {
                ft.show(fragment)
            }
            // commitAllowingStateLoss lets the switch go through after state has been saved, at
            // the cost of losing it if the activity is recreated.
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The ViewModel handles the config first; a non-empty isLocRequired then starts the permission
     * check.
     */
    override fun onRemoteConfigFetched(remoteConfig: FirebaseRemoteConfig?, voidTask: Task<Boolean?>?) {
        viewModel?.handleRemoteConfig(uiModel, this, remoteConfig, voidTask)
        val isLocRequired: CharSequence? = remoteConfig?.getString("isLocRequired")
        if ((isLocRequired == null || isLocRequired.isEmpty()).not()) {
            checkLocationPermission(remoteConfig?.getString("isLocRequired"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ViewModel cleans up uiModel after the activity's own teardown.
        viewModel?.cleanUp(uiModel)
    }

    private fun setUserPropertyToAnalytics() {
        // GlobalScope on the IO dispatcher keeps the id lookup off the main thread. The job is not
        // tied to this activity, so it is not cancelled when the activity is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            val cleverTapId: String? = AbhiBus.cleverTapApi?.t()
            val instance = FirebaseAnalytics.getInstance(this@ABMainActivity.applicationContext)
            instance.setUserProperty("ct_objectId", cleverTapId)
        }
    }

    /**
     * After a login, the first matching case wins: a dynamic link goes to the menu tab, a
     * home-page login to home, and a trip deep link refreshes trips. Next come the airport bus,
     * view-QR and trips flags, each cleared before its page opens; otherwise the cash tab is
     * shown. For example, with both the airport-login and airport-trips flags set, only the bus
     * page opens and the trips flag stays set.
     */
    override fun onLoginStatusChanged(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            uiModel.user = AppPreferences.getInstance().getUser()
            if (uiModel.user != null) {
                if (uiModel.isDynamicLink) {
                    selectTab(2)
                } else if (uiModel.isHomePageLogin) {
                    uiModel.isHomePageLogin = false
                    selectTab(0)
                } else if (uiModel.deepLinkFlag) {
                    uiModel.deepLinkFlag = false
                    uiModel.tripsFragment?.onRefresh()
                } else if (AppPreferences.getInstance().isAirportLogin()) {
                    AppPreferences.getInstance().setAirportLogin(false)
                    openAirportBus(AppPreferences.getInstance().getUser())
                } else if (AppPreferences.getInstance().isAirportViewQr()) {
                    AppPreferences.getInstance().setAirportViewQr(false)
                    openAirportViewQr(AppPreferences.getInstance().getUser(), pendingTicketToken)
                } else if (AppPreferences.getInstance().isAirportTrips()) {
                    AppPreferences.getInstance().setAirportTrips(false)
                    openAirportTrips(AppPreferences.getInstance().getUser())
                } else {
                    selectTab(3)
                }
            }
            // The home fragment's onResume is called directly after any login, with or without a
            // stored user.
            uiModel.mainFragment?.onResume()
        } else {
            // On logout any pending trip deep link is dropped; a closed home-page login sheet ends
            // the home-page login.
            uiModel.deepLinkFlag = false
            uiModel.isHomePageLogin = false
        }
    }

    /**
     * The loaded flag is not read; the home fragment's notification badge is refreshed from
     * uiModel.hasNotification.
     */
    override fun onTaskCompleted(loaded: Boolean) {
        if (uiModel.mainFragment != null) {
            uiModel.mainFragment?.updateNotificationBadge(uiModel.hasNotification)
        }
    }

    // The route link has opened its search; the link is dropped so a re-created screen does not run it again.
    fun onRouteDeepLinkHandled() {
        intent?.data = null
    }

    // A push payload ("pp") carries an offer; it opens on the offer details screen.
    private fun showNotification(notification: ABNotification?) {
        if (notification == null) return
        val intent = Intent(this, ABOffersDescriptionActivity::class.java)
        // The notification is wrapped in a one-item list, and the screen opens on page 0.
        intent.putExtra("offersList", arrayListOf(notification))
        intent.putExtra("currentPage", 0)
        startActivity(intent)
    }

    /**
     * Stores each reading as a longitude, a latitude and a combined "lon, lat" string, passes it
     * to AbhiBus.cleverTapApi and then unregisters.
     */
    inner class LocationUpdateListener : LocationListener {
        override fun onLocationChanged(loc: Location) {
            try {
                val lon = "" + loc.longitude
                AppPreferences.getInstance().logDebug(ABMainFragment.LOCATION_KEY, lon)
                AppPreferences.getInstance().setCurrentLon(lon)

                val lat = "" + loc.latitude
                AppPreferences.getInstance().logDebug(ABMainFragment.LOCATION_KEY, lat)
                AppPreferences.getInstance().setCurrentLat(lat)

                // Longitude comes first, so 78.48 and 17.38 give "78.48, 17.38".
                val lonLat = "$lon, $lat"
                AppPreferences.getInstance().setLocationData(lonLat)
                AppPreferences.getInstance().logDebug("Loaction", " $lonLat")

                AbhiBus.cleverTapApi?.setLocation(loc)
                AbhiBus.cleverTapApi?.o(true)

                // Stop listening for location updates
                if (uiModel.locationManager != null && uiModel.locationListener != null) {
                    // The manager reference is dropped after the first reading, while the listener
                    // stays in uiModel; requestLocation creates both again.
                    uiModel.locationManager!!.removeUpdates(uiModel.locationListener!!)
                    uiModel.locationManager = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onStatusChanged(s: String, i: Int, bundle: Bundle) {}
        override fun onProviderEnabled(s: String) {}
        override fun onProviderDisabled(s: String) {}
    }

    inner class SplashImageLoader :
        AsyncTask<String?, Void?, String?>() {
        /**
         * Downloads the image at the first URL, re-encodes it as PNG and returns it in Base64. A
         * failed download or an image that cannot be decoded returns "". PNG ignores the quality
         * of 100, and Base64.DEFAULT wraps lines every 76 characters.
         */
        override fun doInBackground(vararg strings: String?): String? {
            var strMyImage: String? = ""
            try {
                val myFileUrl = URL(strings[0])
                val conn =
                    FirebasePerfUrlConnection.instrument(myFileUrl.openConnection()) as URLConnection
                val bmp = conn.inputStream.use { BitmapFactory.decodeStream(it) }
                val imgBytesData = ByteArrayOutputStream()
                bmp.compress(Bitmap.CompressFormat.PNG, 100, imgBytesData)
                strMyImage = Base64.encodeToString(imgBytesData.toByteArray(), Base64.DEFAULT)
            } catch (e: Exception) {
            }
            return strMyImage
        }

        /**
         * An empty result stores no image, but a non-empty splash URL is still stored.
         */
        override fun onPostExecute(base64Data: String?) {
            try {
                if (base64Data != null && !base64Data.equals("", ignoreCase = true)) {
                    prefs.logDebug("splash_url_base64", base64Data)
                    prefs.setSplashImageBaseForm(base64Data)
                }
                if (uiModel.splashUrl != null && !TextUtils.isEmpty(uiModel.splashUrl)) {
                    prefs.setDynamicImageUrl(uiModel.splashUrl)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Holds a static reference to the most recently created activity, set at the start of
     * onCreate. The reference remains after that activity is destroyed, until the next onCreate
     * replaces it.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mainContext: Context
    }
}
