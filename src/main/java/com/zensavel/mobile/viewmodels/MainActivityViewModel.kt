/*
 * Backs the main screen. It starts network calls on the IO dispatcher through
 * MainActivityInteractor and posts their results to LiveData fields that the activity observes. It
 * writes remote-config values, initial flags, states and stations into AppPreferences and Sugar
 * tables, and turns intents, deep links and push payloads into tab changes or started activities.
 * Most methods take the activity and its MainActivityUiModel as arguments instead of holding them,
 * while search and origin values live in an ABMainActivityViewModelData behind the getters and
 * setters near the end. setActivity must run before fetchRemoteConfig, because the remote-config
 * helper is a lateinit field it creates.
 */
package com.zensavel.mobile.viewmodels

import android.animation.Animator
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.ABBusTrackingViewKt
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABAccountInfoResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse
import com.zensavel.mobile.datamodel.ABFeedbackQuestions
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABMainActivityViewModelData
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOffers
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPopularStations
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchFilter
import com.zensavel.mobile.datamodel.ABStateList
import com.zensavel.mobile.datamodel.ABStatesResponse
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.ABStationsList
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.datamodel.ElasticSearchConfig
import com.zensavel.mobile.datamodel.HomePageFullBanner
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABCancelTicketFragment
import com.zensavel.mobile.fragments.ABLoginActivity
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABOffersActivity
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.fragments.ABProfileDetailFragment
import com.zensavel.mobile.fragments.ABPwaWebViewActivity
import com.zensavel.mobile.fragments.ABReferLandingPageActivity
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFeedbackQuestions
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.interactors.MainActivityInteractor
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.prime.ABPrimeStatusActivity
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AnalyticsTracker
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CommonFirebaseRemoteConfig
import com.zensavel.mobile.utils.ConfigUpdateListener
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.ResumeBookingNotifier
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.orm.SugarRecord
import io.branch.referral.Branch
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Holds the Application as mContext. Dialogs, fragment transactions and most startActivity calls
 * use the ABMainActivity passed to each call, while openOfferDetail starts its activities from
 * mContext with FLAG_ACTIVITY_NEW_TASK.
 */
class MainActivityViewModel(val mContext: Application) : AndroidViewModel(mContext) {
    /**
     * Last popup type given through setPopupType; it is added as Popup_type to the soft_popup_exp
     * and os_popup_click events when non-null.
     */
    private var popupType: String? = null
    /**
     * Set through setSelectionOption and sent as Selection_option with os_popup_click only.
     */
    private var selectionOption: String? = null
    /**
     * Order id handed from tryResumeBooking to the rb_notification_clicked branch of trackEvent,
     * which adds it as order_id when it is not blank and then sets it back to null.
     */
    private var pendingOrderId: String? = null
    /**
     * Created by initRemoteConfig; reading it earlier, as fetchRemoteConfig does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonFirebaseRemoteConfig: CommonFirebaseRemoteConfig
    /**
     * Holds the search, origin and station values behind the getter and setter pairs near the end
     * of the class; they keep their values until resetState or a setter replaces them.
     */
    private val viewModelData = ABMainActivityViewModelData()
    private val initiateAppResponseSource by lazy { MutableLiveData<ABInitiateAppResponse?>() }
    /**
     * Typed as MutableLiveData yet backed by the same object as initiateAppResponseSource, so a
     * caller holding it can set values too; initiateSsCall posts each interactor response here,
     * null included.
     */
    val initiateAppResponseLiveData: MutableLiveData<ABInitiateAppResponse?> by lazy { initiateAppResponseSource }
    private val remoteConfigSource by lazy { MutableLiveData<FirebaseRemoteConfig?>() }
    /**
     * fetchRemoteConfig posts here only after applyRemoteConfig has run, so an observer receives
     * the config after its values are already stored in session.
     */
    val remoteConfigLiveData: LiveData<FirebaseRemoteConfig?> by lazy { remoteConfigSource }
    private val notificationSource by lazy { MutableLiveData<ABNotification?>() }
    /**
     * Fed by handlePushPayload with the notification parsed from the pp extra.
     */
    val notificationLiveData: LiveData<ABNotification?> by lazy { notificationSource }
    // The number of stations saved from getStations, posted once the table is replaced.
    private val stationsSource by lazy { MutableLiveData<Int>() }
    /**
     * Posted by saveStationsInDB, with 0 when the read-back list is null or empty.
     */
    val stationsLiveData: LiveData<Int> by lazy { stationsSource }
    private val stringSource by lazy { MutableLiveData<String?>() }
    val stringLiveData: LiveData<String?> by lazy { stringSource }
    /**
     * stringLiveData, initiateAppMessageLiveData and getCityValidationLiveData all expose
     * stringSource, so each of them carries the error text that initiateSsCall posts.
     */
    val initiateAppMessageLiveData: MutableLiveData<String?> by lazy { stringSource }
    private val customerInfoSource by lazy { MutableLiveData<ABCustomerInfoResponse?>() }
    /**
     * Receives every response from loadCustomerInfo, but only Success responses from
     * fetchCustomerInfo.
     */
    val customerInfoLiveData: LiveData<ABCustomerInfoResponse?> by lazy { customerInfoSource }
    private val initialFlagsSource by lazy { MutableLiveData<ABInitialFlagsModel?>() }
    /**
     * Set by fetchAppProperties with every response, and by InitialFlagsHandler only when the
     * status is Success.
     */
    val initialFlagsLiveData: LiveData<ABInitialFlagsModel?> by lazy { initialFlagsSource }
    private val customerInfoErrorSource by lazy { MutableLiveData<String?>() }
    /**
     * Only CustomerInfoErrorHandler posts here; loadCustomerInfo sends its errors to
     * pendingStringSource instead.
     */
    val customerInfoError: LiveData<String?> by lazy { customerInfoErrorSource }
    private val pendingStringSource by lazy { MutableLiveData<String?>() }
    /**
     * Shared error stream for fetchAppProperties, loadCustomerInfo and fetchInitialFlags (through
     * ErrorMessagePoster).
     */
    val pendingStringLiveData: LiveData<String?> by lazy { pendingStringSource }
    private val accountInfoSource by lazy { MutableLiveData<ABAccountInfoResponse?>() }
    val accountInfoLiveData: MutableLiveData<ABAccountInfoResponse?> by lazy { accountInfoSource }
    private val primeStatusSource by lazy { MutableLiveData<Boolean>() }
    /**
     * Both places that post here, handleInitiateAppResponse and checkPrimeExpiry, post true right
     * after changing the stored prime flag, so the value works as a signal rather than as the
     * membership itself.
     */
    val primeStatus: LiveData<Boolean> by lazy { primeStatusSource }
    private val splashSource by lazy { MutableLiveData<String>() }
    /**
     * Carries the splash image URL picked by saveDynamicSplash; nothing is posted when no URL
     * matched.
     */
    val splashLiveData: LiveData<String> by lazy { splashSource }
    /**
     * The AppPreferences singleton used throughout; trackEvent reassigns it from getInstance
     * before logging, and the private setter keeps other classes from replacing it.
     */
    var session = AppPreferences.getInstance()
        private set
    val logTag = "MainActivity"

    /**
     * Stores each non-empty remote-config string in session and pushes the related values to the
     * home fragment and activity, but only when task is non-null and successful. The ticker and
     * options block at the end runs either way and reads remoteConfig as it is, with null values
     * when remoteConfig itself is null.
     */
    fun applyRemoteConfig(
        uiModel: MainActivityUiModel,
        abMainActivity: ABMainActivity,
        remoteConfig: FirebaseRemoteConfig?,
        task: Task<Boolean>?,
    ) {
        if (task != null && task.isSuccessful) {
            // An empty string counts as absent, so an empty remote value leaves the previously
            // stored one untouched; the resume-booking section of the home fragment is refreshed
            // only after the new JSON is stored.
            if (!remoteConfig?.getString("resumeBooking").isNullOrEmpty()) {
                session.setResumeBookingConfigJson(remoteConfig?.getString("resumeBooking"))
                if (uiModel.getMainFragment() != null) uiModel.getMainFragment()?.refreshResumeBooking()
            }
            if (!remoteConfig?.getString("enableOptions").isNullOrEmpty()) {
                session.setOtherBusinessOptions(remoteConfig?.getString("enableOptions"))
            }
            if (!remoteConfig?.getString("chat_config").isNullOrEmpty()) {
                session.setChatConfig(remoteConfig?.getString("chat_config"))
                // The same chat_config string is stored and then parsed again for the chat tab
                // icon, so the icon follows the value just saved.
                abMainActivity.updateChatTabIcon(session.parseChatConfig(remoteConfig?.getString("chat_config")))
            }
            if (!remoteConfig?.getString("referralConfig").isNullOrEmpty()) {
                session.setReferralConfig(remoteConfig?.getString("referralConfig"))
            }
            // The three banner keys below are not saved to session; they are parsed and handed
            // straight to the main fragment, so their values are dropped when no main fragment
            // exists yet.
            if (!remoteConfig?.getString("homePageLottieBanner").isNullOrEmpty() && uiModel.getMainFragment() != null) {
                uiModel.getMainFragment()?.setHomePageLottieBanner(session.parseHomePageBanner(remoteConfig?.getString("homePageLottieBanner")))
            }
            if (!remoteConfig?.getString("optionalHomePageLottieBanner").isNullOrEmpty() && uiModel.getMainFragment() != null) {
                uiModel.getMainFragment()?.setOptionalHomePageLottieBanner(session.parseHomePageBanner(remoteConfig?.getString("optionalHomePageLottieBanner")))
            }
            if (!remoteConfig?.getString("homePageActions").isNullOrEmpty() && uiModel.getMainFragment() != null) {
                uiModel.getMainFragment()?.setHomePageActions(session.parseHomePageBanner(remoteConfig?.getString("homePageActions")))
            }

            // Only this key reaches showFullBanner, and through it the first-time login sheet, so
            // when the key is empty neither the full banner nor that sheet is shown from here.
            if (!remoteConfig?.getString("homePageFullLottieBanner").isNullOrEmpty()) {
                val homePageFullLottieBanner: HomePageFullBanner =
                    session.parseHomePageFullBanner(remoteConfig?.getString("homePageFullLottieBanner"))
                showFullBanner(abMainActivity, uiModel, homePageFullLottieBanner)
            }

            if (!remoteConfig?.getString("dynamicSplashRegional").isNullOrEmpty()) {
                // saveDynamicSplash runs only for a non-empty value, so its clearing branch is
                // reached only by JSON that has no usable entry for the current state.
                saveDynamicSplash(remoteConfig?.getString("dynamicSplashRegional"))
            }

            // >>>>>>>>>>---------Remote Config: Read & persist Elastic Search config------------<<<<<<<<
            if (!remoteConfig?.getString("elasticSearchConfig").isNullOrEmpty()) {
                saveElasticSearchConfig(remoteConfig?.getString("elasticSearchConfig"))
            }

            // getBoolean is reached whenever remoteConfig is non-null, so a key with no remote
            // value still overwrites the rentals flag with the library default of false.
            remoteConfig?.getBoolean("enableRental")?.let {
                uiModel.setRentalsEnabled(it)
            }

            // updateType is read as a whole number. 1 and 2 start the Play update check, whose
            // dialog later uses the same number: 1 opens the store page and finishes the activity,
            // 2 only finishes it. Any other number is stored without a check.
            val updateValue = remoteConfig!!.getString("updateType")
            if (updateValue.isNotEmpty()) {
                uiModel.setUpdateType(updateValue.toInt())
                if (uiModel.getUpdateType() == 1 || uiModel.getUpdateType() == 2) {
                    checkAppUpdate(uiModel.getUpdateType(), uiModel, abMainActivity)
                }
            }
        }

        if (uiModel.getMainFragment() != null) {
            // The fragment's own UI model gets the rentals flag, which above was updated only when
            // the fetch succeeded.
            uiModel.getMainFragment()?.getUiModel()?.isRentalsEnabled = uiModel.isRentalsEnabled()
            // The top-menu flag is true unless enableTopMenu equals 0 in any case; an empty or
            // missing value, or a null remoteConfig, gives true.
            uiModel.getMainFragment()?.setupTickerAndOptions(
                remoteConfig?.getString("ticker"),
                session.parseOtherBusinessOptions(remoteConfig?.getString("enableOptions")),
                remoteConfig?.getString("enableTopMenu") == null ||
                    !remoteConfig?.getString("enableTopMenu").equals("0", true)
            )
        }
    }

    /**
     * Persists the raw JSON only when it parses into an ElasticSearchConfig with a non-blank URL.
     * Blank input returns early, and any parse error is printed and swallowed, leaving the
     * previously stored config in place.
     */
    private fun saveElasticSearchConfig(jsonConfig: String?) {
        try {
            if (jsonConfig.isNullOrBlank()) return
            val configModel = Gson().fromJson(jsonConfig, ElasticSearchConfig::class.java)
            if (!configModel.getUrl().isNullOrBlank()) {
                AppPreferences.getInstance().setElasticSearchConfig(jsonConfig)
            }
        } catch (ex: Exception) { ex.printStackTrace() }
    }

    /**
     * Picks the splash URL for the stored state code, using the Default key only when no code is
     * stored or it is blank, not when the stored code has no entry. For a stored code KA and JSON
     * with a KA entry whose 720_1280 value is a URL, that URL is logged and posted to splashSource
     * and the method returns without touching session. Any miss (no entry, or a missing or blank
     * 720_1280) clears both stored splash values instead.
     */
    private fun saveDynamicSplash(regionalJson: String?) {
        if (!regionalJson.isNullOrBlank()) {
            val regionalMap = parseRegionalSplash(regionalJson)
            val stateKey = AppPreferences.getInstance().getStateCode()?.ifBlank { null } ?: "Default"

            if (regionalMap.isNotEmpty() && regionalMap.containsKey(stateKey)) {
                val stateSplash = regionalMap[stateKey]
                val baseImageUrl = stateSplash?.get("720_1280")
                if (!baseImageUrl.isNullOrBlank()) {
                    session.logDebugMessage("splash_url", baseImageUrl)
                    splashSource.postValue(baseImageUrl)
                    return
                }
            }
        }
        session.setSplashImageBaseForm(null)
        session.setDynamicImageUrl(null)
    }

    /**
     * Two-level parse: the outer object maps state keys to nested objects, which parseJsonToMap
     * returns as JSON text, and each text is parsed again into resolution keys and URLs. For
     * {"Default":{"720_1280":"u"}} the result maps Default to {720_1280 to u}.
     */
    private fun parseRegionalSplash(jsonString: String): HashMap<String, HashMap<String, String>> {
        val fullMap = HashMap<String, HashMap<String, String>>()
        val states = parseJsonToMap(jsonString)
        for ((stateKey, stateJson) in states) {
            val resolutions = parseJsonToMap(stateJson)
            fullMap[stateKey] = resolutions
        }
        return fullMap
    }

    /**
     * Flattens one JSON object into strings. String primitives lose their quotes, while numbers,
     * booleans, nested objects, arrays and JSON null keep their JSON text, so 5 becomes "5" and
     * {"a":1} stays {"a":1}. Input that is not a JSON object makes Gson throw, and the exception
     * reaches the caller.
     */
    private fun parseJsonToMap(inputString: String): HashMap<String, String> {
        val jsonObject = Gson().fromJson(inputString, JsonObject::class.java)
        val resultMap = hashMapOf<String, String>()

        for ((key, value) in jsonObject.entrySet()) {
            if (value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                resultMap[key] = value.asString
            } else {
                resultMap[key] = value.toString()
            }
        }
        return resultMap
    }

    /**
     * Copies each ABOffers field by field into a new ABNotification, keeping the table order; an
     * empty list gives an empty list. openOfferDetail hands this ABNotification form to the offers
     * description screen.
     */
    private fun convertOffersToNotifications(offersDataList: ArrayList<ABOffers>): ArrayList<ABNotification> {
        val notificationsList = ArrayList<ABNotification>()
        if (offersDataList.size > 0) {
            for (offers in offersDataList) {
                val notification = ABNotification()
                notification.setCouponCode(offers.getCouponCode())
                notification.setCoupon(offers.getCoupon())
                notification.setDescription(offers.getDescription())
                notification.setExpDate(offers.getExpDate())
                notification.setImageUrl(offers.getImageUrl())
                notification.setImageUrlNew(offers.getImageUrlNew())
                notification.setLottie(offers.getIsLottie())
                notification.setLottieUrl(offers.getLottieUrl())
                notification.setNotificationId(offers.getNotificationId())
                notification.setNotificationType(offers.getNotificationType())
                notification.setOfferType(offers.getOfferType())
                notification.setPassengerInfoFlag(offers.getPassengerInfoFlag())
                notification.setPriority(offers.getPriority())
                notification.setSubTitle(offers.getSubTitle())
                notification.setTitle(offers.getTitle())
                notification.setValidFrom(offers.getValidFrom())
                notification.setIsPrime(offers.getIsPrime())
                notification.setBannerType(offers.getBannerType())
                notification.setIsHome(offers.getIsHome())
                notification.setOfferIcon(offers.getOfferIcon())
                notification.setDefaultApplyCoupon(offers.getDefaultApplyCoupon())
                notificationsList.add(notification)
            }
        }
        return notificationsList
    }

   /**
    * A null banner falls back to the one stored in session. Enable values of true (any case) or 1
    * play the banner, which offers the login sheet itself when a non-looping animation ends. Any
    * other value, or no banner at all, goes to the login sheet at once. A null enable value makes
    * the !! throw into the catch, so neither the banner nor the sheet is shown.
    */
   private fun showFullBanner(activity: ABMainActivity, model: MainActivityUiModel, homePageFullLottieBanner: HomePageFullBanner?) {
       var homePageFullBanner = homePageFullLottieBanner
       if(homePageFullBanner == null) {
           homePageFullBanner = session.getHomePageFullLottieBanner()
       }
       try {
            if (homePageFullBanner != null) {
                val enabled = homePageFullBanner.getEnable()!!
                if (enabled.equals("true", true) || enabled == "1") {
                 showFullLottieBanner(homePageFullBanner, activity, model)
                } else {
                    showLoginSheetIfNeeded(activity, model)
                }
            } else {
                showLoginSheetIfNeeded(activity, model)
            }
       } catch (e: Exception) {
           e.printStackTrace()
       }
    }

    /**
     * The first-time flag is cleared before the user check, so the sheet appears at most once per
     * reset of that flag, and not at all when a user is already stored. homePageLogin and the
     * homepage login origin are set before the sheet opens.
     */
    private fun showLoginSheetIfNeeded(activity: ABMainActivity, model: MainActivityUiModel) {
        if (session.isFirstTimeLogin()) {
            session.setFirstTimeLogin(false)
            try {
                if (AppPreferences.getInstance().getUser() == null) {
                    model.setHomePageLogin(true)
                    AppPreferences.getInstance().setLoginOrigin("homepage")
                    val fragment = ABBottomSheetLoginFragment()
                    fragment.show(activity.getSupportFragmentManager(), "Login")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Shows the overlay at once; the animation view itself turns visible only when the composition
     * arrives in onLottieLoaded. Both views must exist in the activity's layout, since
     * findViewById is asserted non-null. A bgColorCode that Color.parseColor cannot read throws
     * into the catch of showFullBanner.
     */
    private fun showFullLottieBanner(
        homePageFullLottieBanner: HomePageFullBanner,
        activity: ABMainActivity,
        model: MainActivityUiModel
    ) {
        val lottieFullView: LottieAnimationView = activity.findViewById<LottieAnimationView>(R.id.lottieFullView)!!
        val fullViewTransaparentLayout: LinearLayout =
            activity.findViewById<LinearLayout>(R.id.fullViewTransaparentLayout)!!
        fullViewTransaparentLayout.setVisibility(View.VISIBLE)
        if (homePageFullLottieBanner.getBgColorCode() != null && homePageFullLottieBanner.getBgColorCode()!!.length > 0) {
            lottieFullView.setBackgroundColor(Color.parseColor(homePageFullLottieBanner.getBgColorCode()))
        }
        lottieFullView.setOnClickListener { view ->
            onFullBannerClicked(
                homePageFullLottieBanner,
                activity,
                this,
                fullViewTransaparentLayout,
                view,
            )
        }

        val lottieBannerUrl = homePageFullLottieBanner.getLottieBannerUrl()!!
        playLottieBanner(activity, model, lottieBannerUrl, fullViewTransaparentLayout, lottieFullView, homePageFullLottieBanner)
        // Every font family the animation asks for resolves to the same bundled bold font.
        lottieFullView.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String): Typeface {
                return Typeface.createFromAsset(mContext.assets, "fonts/Abhibus_Font_Bold.ttf")
            }
        })
    }

    /**
     * Opens the banner's deep link through DeepLinkHandler when it is non-empty, passing the
     * welcome-screen value from the view-model data, then hides the overlay in every case; the
     * login sheet is not offered on this path.
     */
    private fun onFullBannerClicked(
        homePageFullLottieBanner: HomePageFullBanner,
        abMainActivity: ABMainActivity,
        viewModel: MainActivityViewModel,
        fullViewTransaparentLayout: LinearLayout,
        view: View
    ) {
        if (homePageFullLottieBanner.getDeepLink() != null && homePageFullLottieBanner.getDeepLink()!!.length > 0) {
            DeepLinkHandler.getInstance().handleDeepLink(
                Uri.parse(homePageFullLottieBanner.getDeepLink()),
                homePageFullLottieBanner.getDeepLink(),
                abMainActivity,
                viewModel.getWelcomeScreen(),
                false
            )
        }
        fullViewTransaparentLayout.setVisibility(View.GONE)
    }

    /**
     * fromUrl loads the composition asynchronously, and the listener fires only when loading
     * succeeds. When an animation ends, a banner whose loop flag is not true (false or null) hides
     * the overlay and offers the login sheet. A looping banner is set to repeat forever, so it is
     * closed through a click.
     */
    private fun playLottieBanner(
        activity: ABMainActivity,
        model: MainActivityUiModel,
        lottieBannerUrl: String,
        fullViewTransaparentLayout: LinearLayout,
        lottieFullView: LottieAnimationView,
        homePageFullLottieBanner: HomePageFullBanner
    ) {
        LottieCompositionFactory.fromUrl(activity, lottieBannerUrl).addListener { composition ->
            onLottieLoaded(
                lottieFullView,
                homePageFullLottieBanner,
                composition
            )
        }
        lottieFullView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                if (homePageFullLottieBanner.getLoop() != true) {
                    fullViewTransaparentLayout.visibility = View.GONE
                    showLoginSheetIfNeeded(activity, model)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Loop is on only for an explicit true, and INFINITE repeat is set before playAnimation, so a
     * looping banner never reaches onAnimationEnd by itself.
     */
    private fun onLottieLoaded(
        lottieFullView: LottieAnimationView,
        homePageFullLottieBanner: HomePageFullBanner,
        composition: LottieComposition
    ) {
        lottieFullView.setVisibility(View.VISIBLE)
        lottieFullView.setComposition(composition)
        val loop = homePageFullLottieBanner.getLoop() == true
        if (loop) {
            lottieFullView.setRepeatCount(LottieDrawable.INFINITE)
        }
        lottieFullView.playAnimation()
    }

    /**
     * Seeds the states table from the bundled states.json only while the table is empty. The whole
     * file is read in one call sized by available(). If reading fails, jsonString stays null, Gson
     * returns null for it, and nothing is written. The table is replaced only for a Success status
     * (any case) with a non-empty list; other exceptions are printed and swallowed. loadHomeData
     * runs it on the IO dispatcher.
     */
    fun loadStatesFromAssets() {
        try {
            val states = SugarRecord.listAll(ABStateList::class.java)
            if (states != null && states.size == 0) {
                var jsonString: String? = null
                try {
                    val `is` = mContext.assets.open("states.json")
                    val size = `is`.available()
                    val buffer = ByteArray(size)
                    `is`.read(buffer)
                    `is`.close()
                    jsonString = String(buffer, StandardCharsets.UTF_8)
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                val abStatesResponse = Gson().fromJson(jsonString, ABStatesResponse::class.java)
                if (abStatesResponse != null && abStatesResponse.getStatus() != null &&
                    abStatesResponse.getStatus().equals("Success", true) &&
                    abStatesResponse.getStatesList() != null &&
                    abStatesResponse.getStatesList().size > 0
                ) {
                    SugarRecord.deleteAll(ABStateList::class.java)
                    SugarRecord.saveInTx(abStatesResponse.getStatesList())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike saveStationsInDB, this appends the fetched stations without clearing the table and
     * posts nothing to stationsSource. The insert runs in one transaction on the IO dispatcher,
     * and the count is logged under stationsId. Nothing is saved for a null status, a null list or
     * an empty list.
     */
    private fun saveStations(response: ABStationsList, stationsId: String) {
        if (response.getStatus() != null && response.getStationsList() != null) {
            if (response.getStationsList().size > 0) {
                viewModelScope.launch(Dispatchers.IO) {
                    SugarRecord.saveInTx(response.getStationsList())
                    session.logDebugMessage(stationsId, response.getStationsList().size.toString())
                }
            }
        }
    }

    /**
     * Returns without tracking when the response or its status is null. Every other response
     * records its status under the same analytics event, and only a Success status (any case)
     * applies the values below.
     */
    fun handleInitiateAppResponse(response: ABInitiateAppResponse?, uiModel: MainActivityUiModel) {
        if (response == null || response.getStatus() == null) return
        if (response.getStatus().equals("Success", true)) {
            AnalyticsTracker.trackEventWithStatus(
                "abhibus_session_initiated_result",
                response.statusResult()
            )
            // A null or blank state code keeps the stored one, which saveDynamicSplash reads to
            // pick its splash entry.
            if (response.getStateCode() != null && !response.getStateCode().isBlank()) {
                AppPreferences.getInstance().setStateCode(response.getStateCode())
            }
            // A version that differs from the stored one, ignoring case, is stored and triggers a
            // fresh initial-flags fetch; for example, stored 3 and received 4 fetch again, while a
            // repeat of 3 does nothing.
            if (response.getUpdateValue() != null && !session.getUpdateSsInitiate()
                    .equals(response.getUpdateValue(), true)
            ) {
                session.setUpdateSsInitiate(response.getUpdateValue())
                fetchAppProperties()
            }
            // Any non-null prime value is stored and signalled; a value of 1 also turns notify-me
            // off.
            if (response.getIsPrimeMember() != null) {
                session.setPrimeMember(response.getIsPrimeMember())
                primeStatusSource.postValue(true)
                if (response.getIsPrimeMember().equals("1", true)) {
                    session.setNotifyMe(false)
                }
            }
            if (response.getServerDate() != null && !TextUtils.isEmpty(response.getServerDate()) &&
                response.getServerDate().length > 0
            ) {
                session.setServerDate(response.getServerDate())
                session.logDebugMessage(logTag, "serverDate: " + response.getServerDate())
            }
            // The UPI table is emptied on every Success response, so a response without UPI
            // details leaves no row. A failure in either step is printed, and the rest of the
            // method still runs.
            try {
                SugarRecord.deleteAll(ABUPIDetails::class.java)
                if (response.getUpi() != null) {
                    val upi = response.getUpi()
                    upi.save()
                    session.logDebugMessage("UPIDetails", upi.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The home fragment refreshes after the state code, prime flag and server date are
            // stored, but before the prime id and expiry below are set.
            if (uiModel.getMainFragment() != null) {
                refreshMainFragment(uiModel.getMainFragment())
            }
            if (response.getPrimeId() != null) {
                session.setPrimeId(response.getPrimeId())
            }
            // The expiry is checked right after it is stored, so a date already passed clears the
            // prime flag in this same call.
            if (response.getPrimeExpiryDate() != null && !TextUtils.isEmpty(response.getPrimeExpiryDate())) {
                session.setPrimeExpiryDate(response.getPrimeExpiryDate())
                checkPrimeExpiry()
            }
        } else {
            AnalyticsTracker.trackEventWithStatus(
                "abhibus_session_initiated_result",
                response.statusResult()
            )
        }
    }

    /**
     * Any exception from the fragment's refresh is printed and swallowed; a null fragment does
     * nothing.
     */
    fun refreshMainFragment(fragment: ABMainFragment?) {
        try {
            fragment?.refreshData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only when an expiry date is stored and the user is flagged prime. Today is built from
     * the calendar's year, month and day and parsed back, which gives midnight, and is compared
     * with the stored yyyy-MM-dd expiry. Only an expiry strictly before today clears the flag: an
     * expiry of today keeps the member, while one of yesterday stores the set_false string and
     * posts to primeStatusSource. An unparsable expiry is printed and changes nothing.
     */
    fun checkPrimeExpiry() {
        if (session.getPrimeExpiryDate() != null && !TextUtils.isEmpty(session.getPrimeExpiryDate())) {
            if (session.isPrimeMember()) {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                try {
                    val cal = Calendar.getInstance()
                    cal.time = sdf.parse(cal[Calendar.YEAR].toString() + "-" + (cal[Calendar.MONTH] + 1) + "-" + cal[Calendar.DAY_OF_MONTH])
                    val strSysDate = sdf.parse(sdf.format(cal.getTime()))
                    val strPrime = sdf.parse(session.getPrimeExpiryDate())
                    if (strPrime.before(strSysDate)) {
                        session.setPrimeMember(mContext.getString(R.string.set_false))
                        primeStatusSource.postValue(true)
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * With a stored user, this opens the roulette screen only when the initial flags carry an
     * addon with both a title and a URL, passing the URL; otherwise nothing happens. Without a
     * user, it marks roulette as pending and goes to login. updateBookingState later clears that
     * mark and calls this method again.
     */
    fun handleRouletteAddon(model: MainActivityUiModel, activity: ABMainActivity) {
        if (session.getUser() != null) {
            if (model.getAbInitialFlagsModel() != null) {
                if (model.getAbInitialFlagsModel()?.getAddon() != null) {
                    if (model.getAbInitialFlagsModel()?.getAddon()?.getTitle() != null) {
                        if (model.getAbInitialFlagsModel()?.getAddon()
                                ?.getUrl() != null
                        ) {
                            val intent = Intent(activity, ABRouletteFragment::class.java)
                            intent.putExtra(
                                "url",
                                model.getAbInitialFlagsModel()!!.getAddon().getUrl()
                            )
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        } else {
            model.set_roulette(true)
            openProfileOrLogin(activity, model)
        }
    }

    /**
     * Run 3000 ms after the first back press by handleBackPress, so a second press must come
     * within that time to exit.
     */
    private fun resetExitFlag(model: MainActivityUiModel) {
        model.setExit(false)
    }

    /**
     * Asks Firebase Dynamic Links for a link in the intent; the listeners are tied to the activity
     * and are dropped when it stops. Only referral campaigns (utm_campaign of Referral or
     * refer-a-friend, any case) act. A stored user goes to the refer landing page and no user goes
     * to login, with refCode passed as invitedBy (empty when absent). The screen starts only when
     * the stored status retry count equals 1.
     */
    fun handleDynamicLink(
        intent: Intent,
        abMainActivity: ABMainActivity,
        uiModel: MainActivityUiModel,
    ) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(
                abMainActivity
            ) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    val deepLink = pendingDynamicLinkData.link
                    Log.d(logTag, "onSuccess()=> DeepLInk:$deepLink")
                    val uri: Uri = Uri.parse(deepLink.toString())
                    var url: URL? = null
                    try {
                        url = URL(deepLink.toString())
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                    val path = url?.path ?: ""
                    // Every slash is removed, so a path of /a/b logs as ab; the result is used for
                    // logging only.
                    val subPath = Regex("/").replace(path, "")
                    Log.d(logTag, "onSuccess()=> path:$subPath")
                    val campaignName = uri.getQueryParameter("utm_campaign")
                    val refCode = uri.getQueryParameter("refCode")
                    if (campaignName != null && !TextUtils.isEmpty(campaignName)) {
                        if (campaignName.equals("Referral", true) || campaignName.equals(
                                "refer-a-friend",
                                true
                            )
                        ) {
                            val bundle = Bundle()
                            uiModel.setUser(session.getUser())
                            val referActivity = if (uiModel.getUser() != null
                            ) Intent(
                                abMainActivity,
                                ABReferLandingPageActivity::class.java
                            ) else Intent(
                                abMainActivity, ABLoginActivity::class.java
                            )
                            bundle.putSerializable("user", uiModel.getUser())
                            bundle.putString("Origin", "shortLink")
                            uiModel.setRefCode(refCode ?: "")
                            bundle.putString("invitedBy", uiModel.getRefCode())
                            referActivity.putExtras(bundle)

                            val retryCount: String? = session.getStatusRetryCount()
                            if (retryCount != null && retryCount.equals("1", true)) {
                                abMainActivity.startActivity(referActivity)
                            }
                        }
                    }
                }
            }
            .addOnFailureListener(
                abMainActivity
            ) { e ->
                Log.w(
                    logTag,
                    "getDynamicLink:onFailure",
                    e
                )
            }
    }

    /**
     * Must run before fetchRemoteConfig; setActivity calls it with the activity as the listener.
     */
    fun initRemoteConfig(updateListener: ConfigUpdateListener) {
        commonFirebaseRemoteConfig = CommonFirebaseRemoteConfig(updateListener)
    }

    /**
     * Each fetch result is applied first and then posted, so observers of remoteConfigLiveData see
     * values already stored in session.
     */
    fun fetchRemoteConfig(uiModel: MainActivityUiModel, abMainActivity: ABMainActivity) {
        commonFirebaseRemoteConfig.fetchConfig { remoteConfig, task ->
            applyRemoteConfig(
                uiModel,
                abMainActivity,
                remoteConfig,
                task,
            )
            remoteConfigSource.postValue(remoteConfig)
        }
    }

    /**
     * Switches the business mode to bus for every event except trains_home, hotel_home and
     * rental_home (any case), so the trains mode that openTrainsLanding sets before logging
     * trains_home is kept. Each named event adds its own attributes to the user params. The two
     * popup events are then checked separately, matching case exactly, and are sent through
     * trackEventWithUser with a fresh map holding only the popup fields.
     */
    fun trackEvent(eventName: String, isFromChatWithUs: Boolean) {
        if (session != null) session = AppPreferences.getInstance()
        if (!eventName.equals("trains_home", true) && !eventName.equals("hotel_home", true)
            && !eventName.equals("rental_home", true)) {
            session.setBusinessMode("bus")
        }
        val eventProperties = HashMap<String, Any>()
        if (eventName.equals("abhiwin_start", true)) {
            val userAttributes = session.addUserParams(eventProperties)
            userAttributes["source"] = "homepage"
            session.trackEvent(eventName, userAttributes)
        } else if (eventName.equals("chatbot_landing", true)) {
            val userAttributes = session.addUserParams(eventProperties)
            // The origin is booking failure when the event comes from chat-with-us and homepage
            // otherwise.
            userAttributes["origin"] =
                if (isFromChatWithUs)
                    "booking failure"
                else
                    "homepage"
            session.trackEvent(eventName, userAttributes)
        } else if (eventName.equals("branch_referlinks", true)) {
            val userAttributes = session.addUserParams(eventProperties)
            userAttributes["source"] = "homepage"
            userAttributes["shop_id"] = session.getShopId()
            userAttributes["branch_ref_link"] = session.getReferringLink()
            session.trackEvent(eventName, userAttributes)
        } else if (eventName.equals("help_center_landing", true)) {
            val userAttributes = session.addUserParams(eventProperties)
            userAttributes["origin_source"] = "home"
            session.trackEvent(eventName, userAttributes)
        } else if (eventName.equals("rb_notification_clicked", true)) {
            val userAttributes = session.addUserParams(eventProperties)
            // Resume-booking params are added first and then joined by order_id and origin_source.
            // pendingOrderId is cleared after sending, so a later call that does not come through
            // tryResumeBooking sends no order id.
            userAttributes.putAll(ResumeBookingNotifier.getResumeBookingParams())
            val orderId = pendingOrderId
            if (!orderId.isNullOrBlank()) {
                userAttributes["order_id"] = orderId
            }
            userAttributes["origin_source"] = "home"
            session.trackEvent(eventName, userAttributes)
            pendingOrderId = null
        }
        if (eventName == "soft_popup_exp") {
            val paramEvent = HashMap<String, Any>()
            popupType?.let { paramEvent["Popup_type"] = it }
            paramEvent["origin_source_3"] = "app install"
            AppPreferences.getInstance().trackEventWithUser(eventName, paramEvent)
        }
        if (eventName == "os_popup_click") {
            val paramEvent = HashMap<String, Any>()
            popupType?.let { paramEvent["Popup_type"] = it }
            selectionOption?.let { paramEvent["Selection_option"] = it }
            AppPreferences.getInstance().trackEventWithUser(eventName, paramEvent)
        }
    }

    /**
     * Clears the offers-clicked guard that openOffersPage sets, then starts the intent.
     */
    fun launchOffersIntent(intent: Intent?, uiModel: MainActivityUiModel, abMainActivity: ABMainActivity) {
        uiModel.setOffersClicked(false)
        abMainActivity.startActivity(intent)
    }

    /**
     * Unlike fetchInitialFlags, this posts every response without a status check and saves no
     * popular stations; errors go to pendingStringSource.
     */
    fun fetchAppProperties() {
        viewModelScope.launch(Dispatchers.IO) {
            val interactor = MainActivityInteractor()
            interactor.fetchInitialFlags(
                { response -> initialFlagsSource.postValue(response) },
                { error -> pendingStringSource.postValue(error) }
            )
        }
    }

    /**
     * Expects the text after /boarding_bharosa/ to be two values joined by a comma; for example,
     * P1,T9 opens boarding with P1 and T9. A value with no comma throws inside the try and is
     * printed.
     */
    fun handleBoardingBharosa(appIndexData: String, abMainActivity: ABMainActivity) {
        val keyValue = appIndexData.split("/boarding_bharosa/").toTypedArray()
        val values = if (keyValue.isNotEmpty()) keyValue[1] else null
        if (values != null) {
            try {
                val pnrOrTicketNumber = values.split(",")
                ABKUtil.openBoardingBharosa(pnrOrTicketNumber[0], pnrOrTicketNumber[1], abMainActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Logs one analytics event with origin Flutter and a track_bus user event with origin push,
     * both for the same service number.
     */
    fun sendTrackBusEvents(serviceNo: String) {
        val bundle = Bundle()
        bundle.putString("track_service_number", serviceNo)
        bundle.putString("origin", "Flutter")
        session.logAnalyticsEvent("Proceed_to_tack_page", bundle)
        session.logDebugMessage("FirebaseEvents-Proceed_to_tack_page", bundle.toString())
        val eventProperties = HashMap<String, Any>()
        eventProperties["service_number"] = serviceNo
        eventProperties["origin"] = "push"
        session.trackEventWithUser("track_bus", eventProperties)
    }

    /**
     * A trackingServiceNumber that is a URL is cut down to its path with every slash removed, so a
     * link ending in /SRV12/ gives SRV12. Text that is not a URL throws MalformedURLException and
     * is kept as it is. A null or empty number opens nothing; otherwise events are sent, and the
     * tracking screen gets the number, roiUrl and deeplink as one array.
     */
    fun openTrackingPage(
        abMainActivity: ABMainActivity,
        trackingServiceNumber: String?,
        roiUrl: String?
    ) {
        var serviceNo = trackingServiceNumber
        try {
            if (serviceNo != null && serviceNo.isNotEmpty()) {
                val url = URL(serviceNo)
                val path = url.path
                serviceNo = Regex("/").replace(path, "")
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        if (serviceNo != null && !TextUtils.isEmpty(serviceNo)) {
            sendTrackBusEvents(serviceNo)
            val intent = Intent(
                abMainActivity,
                ABBusTrackingViewKt::class.java
            )
            intent.putExtra("trackingArgs", arrayOf(serviceNo, roiUrl, "deeplink"))
            abMainActivity.startActivity(intent)
        }
    }

    /**
     * Chains the stations fetch onto a successful states callback. The states response itself is
     * not stored here, and a failed states call ends the chain without notice.
     */
    fun callStates(stationsId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val interactor = MainActivityInteractor()
            interactor.fetchStates({ _ -> callStations(stationsId) }, { })
        }
    }

    /**
     * The request carries the authentication built by session; the response goes to
     * initiateAppResponseSource and an error message goes to stringSource.
     */
    fun initiateSsCall() {
        viewModelScope.launch(Dispatchers.IO) {
            val abBaseModel = ABBaseModel()
            abBaseModel.setAuthenticate(session.generateAuthentication())
            val interactor = MainActivityInteractor()
            interactor.fetchInitiateApp(
                abBaseModel,
                { response -> initiateAppResponseSource.postValue(response) },
                { error -> stringSource.postValue(error) }
            )
        }
    }

    /**
     * Stores the flags on the IO dispatcher; applyBusFlags calls this one.
     */
    fun persistInitialFlags(abInitialFlagsModel: ABInitialFlagsModel) {
        viewModelScope.launch(Dispatchers.IO) {
            AppPreferences.getInstance().setAbInitialFlags(abInitialFlagsModel)
        }
    }

    /**
     * Lets AppPreferences choose the business mode from the flags' supported list, off the main
     * thread; applyHotelFlags forwards here.
     */
    fun applyBusinessMode(abInitialFlagsModel: ABInitialFlagsModel) {
        viewModelScope.launch(Dispatchers.IO) {
            AppPreferences.getInstance().applyBusinessModeFromSupportedList(abInitialFlagsModel)
        }
    }

    /**
     * Makes the same write as persistInitialFlags; applyTrainFlags forwards here.
     */
    fun syncInitialFlags(abInitialFlagsModel: ABInitialFlagsModel) {
        viewModelScope.launch(Dispatchers.IO) {
            AppPreferences.getInstance().setAbInitialFlags(abInitialFlagsModel)
        }
    }

    /**
     * Fetches stations and appends them through saveStations; errors are dropped.
     */
    fun callStations(stationsId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val interactor = MainActivityInteractor()
            interactor.fetchStations({ response -> saveStations(response, stationsId) }, { })
        }
    }

    /**
     * Posts each account-info response to accountInfoSource; errors are dropped.
     */
    fun loadUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val interactor = MainActivityInteractor()
            interactor.fetchAccountInfo({ response -> accountInfoSource.postValue(response) }, { })
        }
    }

    /**
     * Makes no status check and sends errors to the shared pendingStringSource; fetchCustomerInfo
     * is the variant that keeps only Success responses and reports errors separately.
     */
    fun loadCustomerInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val interactor = MainActivityInteractor()
            interactor.fetchCustomerInfo(
                { response -> customerInfoSource.postValue(response) },
                { error -> pendingStringSource.postValue(error) }
            )
        }
    }

    /**
     * Opens the flight home through JalronoSDKUtil when it is initialized. Otherwise it opens a
     * web view without cache, using the given URL or, when that is null or empty, the built-in
     * page. The flight_home event is logged on both paths after navigation starts, and source must
     * be non-null for the !!.
     */
    fun openFlightHome(
        abMainActivity: ABMainActivity,
        mainActivityCustomUrlConstants: String?,
        source: String?
    ) {
        if (JalronoSDKUtil.initialized) {
            JalronoSDKUtil.openMain(abMainActivity)
        } else {
            val intent = Intent(
                abMainActivity,
                ABPwaWebViewActivity::class.java
            )
            intent.putExtra("flight", true)
            intent.putExtra("isPostData", "0")
            if (mainActivityCustomUrlConstants != null && !mainActivityCustomUrlConstants.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                intent.putExtra("url", mainActivityCustomUrlConstants)
            } else {
                intent.putExtra(
                    "url",
                    "https://www.jalrono.com/pwa/initialpage?page=FLIGHT_HOME&clientId=CLIENT_ID_PLACEHOLDER&apiKey=API_KEY_PLACEHOLDER"
                )
            }

            intent.putExtra("cache", false)
            abMainActivity.startActivity(intent)
        }
        val flightHomeMap = HashMap<String, Any>()
        flightHomeMap["source"] = source!!
        session.trackEventWithUser("flight_home", flightHomeMap)
    }

    fun trackHomeScreen() {
        session.logAnalyticsEventName("Home_Screen")
    }

    /**
     * Uses the stored server date when present, else the device's today, and formats it as
     * zero-padded yyyy-MM-dd in Locale.US. The unpadded year-month-day text is returned only if
     * formatting throws. A stored server date that parseCalendar cannot read makes the !! throw.
     */
    fun getJourneyDate(): String {
        val calendar: Calendar = if (session.getServerDate() != null) {
            session.parseCalendar(session.getServerDate(), "yyyy-MM-dd")!!
        } else {
            Calendar.getInstance()!!
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var dateString = ""
        val journeyDate: String = try {
            dateString = "$year-$month-$day"
            session.logDebugMessage(logTag, "JDATA TRACK:$dateString")
            format.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
            dateString
        }
        session.logDebugMessage(logTag, "JDATA TRACK:$journeyDate")
        return journeyDate
    }

    /**
     * Origin 1 marks the search as coming from hotel, 2 from hire bus and 3 from train, each
     * clearing the other two to empty strings. An empty origin clears all three and resets the
     * new-intent flag, while null or any other value leaves them as they were. All fragments are
     * then removed, the search data is stored, and tab 0 is selected last.
     */
    fun openSearchWithData(
        abSearchData: ABSearchData?,
        origin: String?,
        abMainActivity: ABMainActivity,
        uiModel : MainActivityUiModel
    ) {
        when (origin) {
            "1" -> {
                setFromHotel(origin)
                setFromHirebus("")
                setFromTrain("")
            }
            "2" -> {
                setFromHirebus(origin)
                setFromHotel("")
                setFromTrain("")
            }
            "3" -> {
                setFromTrain(origin)
                setFromHirebus("")
                setFromHotel("")
            }
            "" -> {
                setFromHotel("")
                setFromHirebus("")
                setFromTrain("")
                uiModel.setNewIntent(false)
            }
        }
        clearFragments(abMainActivity, uiModel)
        setAbSearchData(abSearchData)
        abMainActivity.selectTab(0)
    }

    /**
     * The profile deep-link flag is set before tab 2 is selected.
     */
    fun openProfileTab(uiModel : MainActivityUiModel, abMainActivity: ABMainActivity){
        uiModel.setDeepLinkProfile(true)
        abMainActivity.selectTab(2)
    }

    /**
     * The redeem action and deep-link flag are set before tab 3 is selected.
     */
    fun openRedeemTransfer(action: String?, uiModel: MainActivityUiModel, abMainActivity: ABMainActivity, ){
        uiModel.setRedeemTransferAction(action)
        uiModel.setDeepLinkFlag(true)
        abMainActivity.selectTab(3)
    }

    /**
     * Stores the trip reference and cancel action with a fresh trips fragment before tab 1 is
     * selected.
     */
    fun openTripsTab(refNo: String?, pastCanceledAction: String?, uiModel: MainActivityUiModel, abMainActivity: ABMainActivity){
        uiModel.setDeepLinkFlag(true)
        uiModel.setDeepLinkTripRefNo(refNo)
        uiModel.setPast_canceled_action(pastCanceledAction)
        uiModel.setTripsFragment(ABTripsFragmentNew())
        abMainActivity.selectTab(1)
    }

    /**
     * Splits the link only to log the part before /trains/, up to its first =. The full link goes
     * on to openTrainsLanding, which logs it but opens the landing URL taken from config.
     */
    fun handleTrainsAppIndex(appIndexData: String, uiModel: MainActivityUiModel, abMainActivity: ABMainActivity) {
        val assertValue = appIndexData.split("/trains/").toTypedArray()[0].split("=").toTypedArray()
        session.logDebugMessage("valu", assertValue[0])
        openTrainsLanding(appIndexData, uiModel, abMainActivity)
    }

    /**
     * Walks the other-business options parsed from the stored enableOptions config and acts on the
     * one with id 4. The mode becomes trains and trains_home is logged even when that option has
     * no landing URL; only a non-empty landing URL opens the train web view. When no option has id
     * 4, nothing happens.
     */
    private fun openTrainsLanding(value: String?, model : MainActivityUiModel, activity: ABMainActivity) {
        session.logDebugMessage("getUrl", value)
        val trainsBookingId = 4
        for (otherBusinessOptions in session.getOtherBusinessOptions()) {
            if (otherBusinessOptions.getId() == trainsBookingId) {
                session.setBusinessMode("trains")
                trackEvent(
                                "trains_home", model.isFromChatWithUs()
                            )
                if (otherBusinessOptions.getLandingUrl() != null && !otherBusinessOptions.getLandingUrl()
                        .equals("", ignoreCase = true)
                ) {
                    val intent = Intent(
                        activity,
                        ABPwaWebViewActivity::class.java
                    )
                    intent.putExtra("train", true)
                    intent.putExtra("isPostData", "0")
                    intent.putExtra("cache", false)
                    intent.putExtra("url", otherBusinessOptions.getLandingUrl())
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Expects /buses/<routeId>/<routeName> with exactly two parts after the marker, so a trailing
     * slash adds an empty third part and the link is ignored. handleIntent posts only links
     * containing /buses/, so index 1 exists. After tab 0 is selected, the route must appear in the
     * activity's routes response with a matching id and name (any case), or the method returns
     * before onRouteDeepLinkHandled.
     */
    fun handleBusRouteDeepLink(abMainActivity: ABMainActivity, appIndexData: String, uiModel: MainActivityUiModel) {
        val routeValues = appIndexData.split("/buses/").toTypedArray()[1].split("/").toTypedArray()
        if (routeValues.size == 2) {
            val routeId = routeValues[0]
            val routeName = routeValues[1]
            abMainActivity.selectTab(0)
            if (routeId != null && uiModel.getTabPos() == 0) {
                val routesResponse = abMainActivity.routesResponse
                if (routesResponse != null) {
                    val route = routesResponse.getRoutesList().firstOrNull { route ->
                        route != null && route.getRv() != null && route.getRid() != null &&
                            route.getRid().equals(routeId, true) && route.getRn().equals(routeName, true)
                    } ?: return
                    // Names come from the link and ids from the route's rv, both split on a
                    // hyphen: a name of CityA-CityB with an rv of 12-34 gives source CityA with id
                    // 12 and destination CityB with id 34.
                    val names = routeName.split("-").toTypedArray()
                    val ids = route.getRv().split("-").toTypedArray()
                    try {
                        session.setSourceOfSelection(mContext.resources.getString(R.string.from_onward_journy))
                        abMainActivity.isFromAppIndex = true
                        // A fresh bundle and search data replace the old ones; the journey date
                        // comes from getJourneyDate, and the return date is cleared below, making
                        // this a one-way search.
                        setBundle(Bundle())
                        setAbSearchData(ABSearchData())
                        getAbSearchData()?.setSourceName(names[0])
                        getAbSearchData()?.setSourceId(ids[0])
                        getAbSearchData()?.setDestinationName(names[1])
                        getAbSearchData()?.setDestinationId(ids[1])
                        getAbSearchData()?.setJDate(getJourneyDate())
                        session.logDebugMessage(logTag, "JDATA TRACK:" + getAbSearchData()?.getJDate())
                        getAbSearchData()?.setRdate(null)
                        uiModel.getOnwardReturnJourneySearchData()
                            ?.setOnwardJourneyAbSearchData(getAbSearchData())
                        getBundle()?.putSerializable("searchBundle", uiModel.getOnwardReturnJourneySearchData())
                        getBundle()?.putSerializable(
                            "clevertapHashmap",
                            AppPreferences.getInstance().parseQueryParams(appIndexData)
                        )
                        val sourceDest = arrayOf(getAbSearchData()?.getSourceName(), getAbSearchData()?.getDestinationName())
                        // The search is added to history only when no saved search has the same
                        // source and destination names.
                        val list = SugarRecord.find(
                            ABSearchData::class.java,
                            "sourcename = ? and destinationname = ?",
                            *sourceDest
                        )
                        if (list == null || list.size <= 0) {
                            getAbSearchData()?.save()
                        }
                        session.setPreviousDate(session.getJDate())
                        // Every stored ABSearchFilter row is deleted before the results screen
                        // opens.
                        SugarRecord.deleteAll(ABSearchFilter::class.java)
                        val searchIntent = if (session.getSwitchToOldSerp() != null &&
                            session.getSwitchToOldSerp().equals("0", ignoreCase = true)) {
                            Intent(abMainActivity, ABSearchBusViewKt::class.java)
                        } else {
                            Intent(abMainActivity, ABSearchBusViewKt::class.java)
                        }
                        searchIntent.putExtra("App_Index", abMainActivity.isFromAppIndex)
                        searchIntent.putExtra("deepLinkSource", "Route Based Search")
                        searchIntent.putExtra("searchInfo", getBundle())
                        abMainActivity.startActivity(searchIntent)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Runs after the try, so it is called even when building the search threw.
                    abMainActivity.onRouteDeepLinkHandled()
                }
            }
        }
    }

 /**
  * Reads the part after /bus_search/ as CityA/srcId/CityB/dstId/<dd-MM-yyyy>, optionally followed
  * by /x/<dd-MM-yyyy>. Segments 0 to 3 give the names and ids, segment 4 the journey date and,
  * when there are more than six segments, segment 6 the return date; segment 5 is skipped. A
  * refineid query value replaces operator_id and forces refine on; otherwise isRefine comes from
  * the query and defaults to false.
  */
 fun handleBusSearchDeepLink(appIndexData: String, uiModel : MainActivityUiModel, abMainActivity: ABMainActivity) {
        var value: String? = null
        val keyValue = appIndexData.split("/bus_search/").toTypedArray()
        if (keyValue.isNotEmpty()) {
            value = keyValue[1]
        }
        val uri = Uri.parse(appIndexData)
        var operatorId = uri.getQueryParameter("operator_id")
        val filterId = uri.getQueryParameter("filterId")
        val refineId = uri.getQueryParameter("refineid")
        var isRefine = uri.getBooleanQueryParameter("isRefine", false)
        if (refineId != null && refineId.isNotEmpty()) {
            operatorId = refineId
            isRefine = true
        }
        var pathSegments: Array<String>? = null
        if (value != null) {
            pathSegments = value.split("/").toTypedArray()
        }
        if (pathSegments != null) {
            try {
                // The dates travel through session: they are written onto the current search data,
                // copied into session, and read back onto the fresh ABSearchData created below, so
                // this order must stay. With no return segment, the stored return date is cleared.
                getAbSearchData()?.setJDate(
                    session.parseDate(
                        "dd-MM-yyyy",
                        "yyyy-MM-dd",
                        pathSegments[4]
                    )
                )
                session.setJDate(getAbSearchData()?.getJDate())
                if (pathSegments.size > 6) {
                    getAbSearchData()?.setRdate(
                        session.parseDate(
                            "dd-MM-yyyy",
                            "yyyy-MM-dd",
                            pathSegments[6]
                        )
                    )
                    session.setRDate(getAbSearchData()?.getRdate())
                } else {
                    session.setRDate(null)
                }
                session.setSourceOfSelection(mContext.resources.getString(R.string.from_onward_journy))
                setBundle(Bundle())
                setAbSearchData(ABSearchData())
                getAbSearchData()?.setSourceId(pathSegments[1])
                getAbSearchData()?.setDestinationId(pathSegments[3])
                getAbSearchData()?.setSourceName(pathSegments[0])
                getAbSearchData()?.setDestinationName(pathSegments[2])
                getAbSearchData()?.setJDate(session.getJDate())
                getAbSearchData()?.setRdate(session.getRDate())
                getAbSearchData()?.setRefine(isRefine)
                getAbSearchData()?.setOperatorId(operatorId?:"")
                uiModel.getOnwardReturnJourneySearchData()
                    ?.setOnwardJourneyAbSearchData(getAbSearchData())
                getBundle()?.putSerializable("searchBundle", uiModel.getOnwardReturnJourneySearchData())
                getBundle()?.putSerializable(
                    "clevertapHashmap",
                    AppPreferences.getInstance().parseQueryParams(appIndexData)
                )
                val sourceDest = arrayOf(getAbSearchData()?.getSourceName(), getAbSearchData()?.getDestinationName())
                val list = SugarRecord.find(
                    ABSearchData::class.java,
                    "sourcename = ? and destinationname = ?",
                    *sourceDest
                )
                if (list == null || list.size <= 0) {
                    getAbSearchData()?.save()
                }
                session.setPreviousDate(session.getJDate())
                SugarRecord.deleteAll(ABSearchFilter::class.java)
                val switchToOldSerpFlag = session.getSwitchToOldSerp()
                val searchIntent = if (switchToOldSerpFlag != null &&
                    switchToOldSerpFlag.equals("0", ignoreCase = true)) {
                    Intent(abMainActivity, ABSearchBusViewKt::class.java)
                } else{
                    Intent(abMainActivity, ABSearchBusViewKt::class.java)
                }
                // Launched through activityLauncher with App_Index false, unlike the route link.
                // filterId is added when it is non-empty, and operatorId whenever it is non-null,
                // even if empty.
                searchIntent.putExtra("searchInfo", getBundle())
                searchIntent.putExtra("App_Index", false)
                searchIntent.putExtra("deepLinkSource", "Route Based Search")
                if (filterId != null && filterId.isNotEmpty()) {
                    searchIntent.putExtra("filterId", filterId)
                }
                if (operatorId != null) {
                    searchIntent.putExtra("operatorId", operatorId)
                }
                abMainActivity.activityLauncher.launch(searchIntent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Builds a fresh non-cancellable dialog and keeps it in uiModel so that dismissAlertDialog can
     * close it. It shows the given message, or the update_message string when the message is null
     * or empty. OK dismisses the dialog and acts on updateType through onUpdateDialogButton.
     * Nothing is shown while the activity is finishing.
     */
    fun showErrorDialog(updateType: Int, message: String?, abMainActivity: ABMainActivity, uiModel: MainActivityUiModel) {

        if (!abMainActivity.isFinishing()) {
            uiModel.setAlertDialog(
                AlertDialog.Builder(
                    abMainActivity
                ).create()
            )
            if (message != null && message != "") {
                uiModel.getAlertDialog()?.setMessage(session.getLightSpannable(message))
            } else {
                uiModel.getAlertDialog()?.setMessage(
                    session.getLightSpannable(
                        mContext.getString(R.string.update_message)
                    )
                )
            }
            uiModel.getAlertDialog()?.setCancelable(false)
            uiModel.getAlertDialog()?.setCanceledOnTouchOutside(false)
            uiModel.getAlertDialog()?.setButton(
                DialogInterface.BUTTON_POSITIVE,
                "OK"
            ) { dialogInterface: DialogInterface, id: Int ->
                onUpdateDialogButton(updateType, abMainActivity, dialogInterface, id)
            }
            uiModel.getAlertDialog()?.show()
        }
    }

    /**
     * Rebuilds the searched-city list from every saved search, adding the source and then the
     * destination of each row and skipping names already present: rows (A,B) and (B,C) give A, B,
     * C. Popular cities come from the cities_list array. A failed table read is printed and leaves
     * the searched list empty.
     */
    fun loadSearchedCities(uiModel : MainActivityUiModel){
        uiModel.setSearchedCitiesList(ArrayList())
        val stringArray = mContext.resources.getStringArray(R.array.cities_list)
        uiModel.setPopularCitiesList(ArrayList(listOf(*stringArray)))
        var searches: List<ABSearchData>? = null
        try {
            searches = SugarRecord.listAll(ABSearchData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (searches != null) {
            val count = searches.size
            var i = 0
            while (i < count) {
                if (!uiModel.getSearchedCitiesList()!!.contains(
                        searches[i].getSourceName())
                ) {
                    uiModel.getSearchedCitiesList()?.add(searches[i].getSourceName())
                }
                if (!uiModel.getSearchedCitiesList()!!.contains(
                        searches[i].getDestinationName())
                ) {
                    uiModel.getSearchedCitiesList()
                        ?.add(searches[i].getDestinationName())
                }
                i++
            }
        }
    }

    /**
     * Type 1 opens the app's store page and finishes the activity, type 2 only finishes it, and
     * any other type only dismisses the dialog.
     */
    private fun onUpdateDialogButton(updateType: Int, activity: ABMainActivity, dialogInterface: DialogInterface, id: Int) {
        dialogInterface.dismiss()
        when(updateType) {
           1 -> {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus")
                    )
                )
                activity.finish()
            }
            2 -> activity.finish()

         }
    }

    /**
     * Creates a new update manager on each call, registers the activity's install listener with
     * it, and shows the update dialog when Play reports an available update. When
     * AbhiBus.getInstance() is null there is no manager and no check.
     */
    private fun checkAppUpdate(updateSource: Int, model : MainActivityUiModel, activity: ABMainActivity) {
        model.setAppUpdateManager(AbhiBus.getInstance()?.let { AppUpdateManagerFactory.create(it) })
        model.getAppUpdateManager()?.registerListener(activity.installListener)
        model.getAppUpdateManager()?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                showErrorDialog(updateSource, null, activity, model)
            }
        }
    }

    /**
     * With a user in uiModel, the user is stored, the deep-link trip and redeem values are
     * cleared, and sign-in is set. A pending logged-in-passenger flag is consumed once and keeps
     * the tab; otherwise a login from tab 0 moves to tab 2. The tab is then selected, and a
     * roulette request left by handleRouletteAddon is cleared and retried.
     */
    fun updateBookingState(uiModel: MainActivityUiModel, abMainActivity: ABMainActivity) {
        if (uiModel.getUser() != null) {
            session.setUser(uiModel.getUser())
            uiModel.setDeepLinkTripRefNo(null)
            uiModel.setPast_canceled_action(null)
            uiModel.setRedeemTransferAction(null)
            uiModel.setSignIn(true)

            if (session.isLoggedInPassenger()) {
                session.setLoggedInPassenger(false)
            } else if (uiModel.getTabPos() == 0) {
                uiModel.setTabPos(2)
            }
        }

        abMainActivity.selectTab(uiModel.getTabPos())

        if (uiModel.is_roulette()) {
            uiModel.set_roulette(false)
            handleRouletteAddon(uiModel, abMainActivity)
        }
    }

    /**
     * Shows an indefinite snackbar over mainLayout, which must exist; Install calls completeUpdate
     * when an update manager is held.
     */
    fun showUpdateSnackbar(abMainActivity: ABMainActivity, uiModel: MainActivityUiModel) {
        uiModel.setSnackbar(
            Snackbar.make(
                abMainActivity.findViewById<View>(R.id.mainLayout)!!,
                "An update has just been downloaded",
                Snackbar.LENGTH_INDEFINITE
            )
        )
        uiModel.getSnackbar()?.setAction("Install") { _ ->
            if (uiModel.getAppUpdateManager() != null) {
                uiModel.getAppUpdateManager()!!.completeUpdate()
            }
        }
        uiModel.getSnackbar()?.setActionTextColor(ContextCompat.getColor(abMainActivity, R.color.searchBackGround))
        uiModel.getSnackbar()?.show()
    }

    /**
     * Resets the sign-in and sign-out flags, then removes every fragment, each in its own
     * transaction with commitAllowingStateLoss, which does not throw after the activity state is
     * saved. Any other error is printed.
     */
    fun clearFragments(abMainActivity: ABMainActivity, uiModel: MainActivityUiModel) {
        try {
            uiModel.setSignOut(false)
            uiModel.setSignIn(false)
            val fragments =
                abMainActivity.getSupportFragmentManager().fragments
            for (fragment in fragments) {
                abMainActivity.getSupportFragmentManager().beginTransaction().remove(fragment)
                    .commitAllowingStateLoss()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun handleIntentSearchExtras(intent: Intent, uiModel: MainActivityUiModel) {
        val extras : Bundle? = intent.extras
        // The search data is replaced first, so a launch without a search bundle starts with an
        // empty ABSearchData.
        setAbSearchData(ABSearchData())
        if (extras != null) {
            try {
                setAbSearchDataBundle(extras.getSerializable("searchBundle") as ABSearchBundle?)
                extras.getString(mContext.getString(R.string.is_from_hotel))?.let {
                    setFromHotel(it)
                }
                extras.getString(mContext.getString(R.string.is_from_hirebus))?.let {
                    setFromHirebus(it)
                }
                extras.getString(mContext.getString(R.string.is_from_train))?.let {
                    setFromTrain(it)
                }
                setNavigateToChat(extras.getBoolean(mContext.getString(R.string.navigate_to_chat)))
                extras.getString("OriginSource")?.let {
                    setOriginSource(it)
                }
                extras.getString("fromStationName")?.let {
                    setFromStationName(it)
                }
                extras.getString("toStationName")?.let {
                    setToStationName(it)
                }
                extras.getString("fromStationCode")?.let {
                    setFromStationCode(it)
                }
                extras.getString("toStationCode")?.let {
                    setToStationCode(it)
                }
                extras.getString("fromStationKey")?.let {
                    setFromStationKey(it)
                }
                extras.getString("toStationKey")?.let {
                    setToStationKey(it)
                }
                if (extras.getString("welcomeScreen") != null) {
                    val welcomeScreen : String? = extras.getString("welcomeScreen")
                    if (welcomeScreen != null) {
                        setWelcomeScreen(welcomeScreen)
                    }
                }
                // Any non-null hire-bus value, the empty string included, forces tab 0.
                if (getIsFromHirebusValue() != null) {
                    uiModel.setTabPos(0)
                }
                setFromPrimeSuccess(extras.getBoolean("isFromPrime"))
                setBookNowFromSavedCardsPage(extras.getBoolean("bookNow"))
                setFromHotelCancelPage(extras.getBoolean("fromHotelCancelPage"))
                session.logDebugMessage(mContext.getString(R.string.is_from_hotel), "" + getIsFromHotelValue())
                // The onward journey inside the bundle becomes the current search data.
                if (getAbSearchDataBundle() != null) {
                    setAbSearchData(getAbSearchDataBundle()?.getOnwardJourneyAbSearchData())
                }
                intent.getBundleExtra("hireBusSearchInfo")?.let {
                    setAbHireBusSearchBundle(it.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A searchInfo bundle overrides the extras above. While a confirmation value is held,
        // whether from this bundle or left from an earlier call, searchBundle is read as
        // ABSearchData. Otherwise it is read as an ABSearchBundle whose onward journey becomes the
        // search data, and any failure value is stored.
        intent.getBundleExtra("searchInfo")?.let {
            it.getString("Confirmation")?.let { confirm ->
                setConfirmation(confirm)
            }
            session.logDebugMessage("Confirmation", getConfirmation())
            if (getConfirmation() != null) {
                setAbSearchData(it.getSerializable("searchBundle") as ABSearchData?)
            } else {
                setAbSearchDataBundle(it.getSerializable("searchBundle") as ABSearchBundle?)

                it.getString("failure")?.let { failValue->
                    setFailure(failValue)
                }
                if (getAbSearchDataBundle() != null) {
                    setAbSearchData(getAbSearchDataBundle()?.getOnwardJourneyAbSearchData())
                }
            }
        }
    }

    fun handleNewIntent(intent: Intent, uiModel : MainActivityUiModel, abMainActivity: ABMainActivity) {
        // The intent is stored and the new-intent flag set before anything else. A resume-booking
        // order id wins: when it matches a saved booking, the method returns at once, with no
        // extras read and no tab change.
        uiModel.setNewIntent(intent)
        uiModel.setNewIntent(true)
        session.setChargedEvent(false)
        val orderIdForRb: String? = intent.getStringExtra("orderIdForRb")
        if (orderIdForRb != null &&
            handleRefIdLink(Uri.parse("abhibus://main?refId={orderId}".replace("{orderId}", orderIdForRb)))
        ) {
            return
        }

        // pendingWebLink holds the origin extra and decides the tab at the end of this method.
        abMainActivity.pendingWebLink = uiModel.getNewIntent()?.getStringExtra("origin")

        uiModel.getNewIntent()?.getStringExtra("OriginSource")?.let {
            setOriginSource(it)
        }

        if (uiModel.getNewIntent() != null) {
            if (uiModel.getNewIntent()
                    ?.getStringExtra("urlWebLink") != null
            ) {
                val urlWebLink = uiModel.getNewIntent()
                    ?.getStringExtra("urlWebLink")!!
                // A non-empty urlWebLink is routed through DeepLinkHandler before the extras below
                // are read.
                if (urlWebLink != null && !urlWebLink.equals("", ignoreCase = true)) {
                    DeepLinkHandler.getInstance().handleDeepLink(
                        Uri.parse(urlWebLink),
                        urlWebLink,
                        abMainActivity,
                        getWelcomeScreen(),
                        false
                    )
                }
            }
        }
        if (uiModel.getNewIntent() != null) {
            if (uiModel.getNewIntent()
                    ?.getStringExtra(mContext.getString(R.string.bookagain)) != null
            ) {
                val failure = uiModel.getNewIntent()
                    ?.getStringExtra(mContext.getString(R.string.bookagain))
                // The bookagain value is stored as the book-failure value, and bus_home is logged
                // through the home fragment.
                uiModel.setFromBookFailure(failure!!)
                uiModel.getMainFragment()?.trackHomeEvent("bus_home")
            }
        }
        // Reads the same extras as handleIntentSearchExtras, except that the search data is not
        // reset first and OriginSource was already read above.
        val extras: Bundle? = intent.extras
        if (extras != null) {
            try {
                setAbSearchDataBundle(extras.getSerializable("searchBundle") as ABSearchBundle?)
                extras.getString(mContext.getString(R.string.is_from_hotel))?.let {
                    setFromHotel(it)
                }
                extras.getString(mContext.getString(R.string.is_from_hirebus))?.let {
                    setFromHirebus(it)
                }
                extras.getString(mContext.getString(R.string.is_from_train))?.let {
                    setFromTrain(it)
                }
                setNavigateToChat(extras.getBoolean(mContext.getString(R.string.navigate_to_chat)))
                extras.getString("fromStationName")?.let {
                    setFromStationName(it)
                }
                extras.getString("toStationName")?.let {
                    setToStationName(it)
                }
                extras.getString("fromStationCode")?.let {
                    setFromStationCode(it)
                }
                extras.getString("toStationCode")?.let {
                    setToStationCode(it)
                }
                extras.getString("fromStationKey")?.let {
                    setFromStationKey(it)
                }
                extras.getString("toStationKey")?.let {
                    setToStationKey(it)
                }
                if (extras.getString("welcomeScreen") != null) {
                    extras.getString("welcomeScreen")?.let {
                        setWelcomeScreen(it)
                    }
                }
                if (getIsFromHirebusValue() != null) {
                    uiModel.setTabPos(0)
                }
                setFromPrimeSuccess(extras.getBoolean("isFromPrime"))
                setBookNowFromSavedCardsPage(extras.getBoolean("bookNow"))
                setFromHotelCancelPage(extras.getBoolean("fromHotelCancelPage"))
                session.logDebugMessage(mContext.getString(R.string.is_from_hotel), "" + getIsFromHotelValue())
                if (getAbSearchDataBundle() != null) {
                    setAbSearchData(getAbSearchDataBundle()?.getOnwardJourneyAbSearchData())
                }
                intent.getBundleExtra("hireBusSearchInfo")?.let {
                    setAbHireBusSearchBundle(it.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        intent.getBundleExtra("searchInfo")?.let {
            it.getString("Confirmation")?.let { confirmation ->
                setConfirmation(confirmation)
            }
            session.logDebugMessage("Confirmation", getConfirmation())

            if (getConfirmation() != null) {
                setAbSearchData(it.getSerializable("searchBundle") as? ABSearchData)
            } else {
                setAbSearchDataBundle(it.getSerializable("searchBundle") as? ABSearchBundle)

                it.getString("failure")?.let { failure ->
                    setFailure(failure)
                }
                if (getAbSearchDataBundle() != null) {
                    setAbSearchData(getAbSearchDataBundle()?.getOnwardJourneyAbSearchData())
                }
            }
        }

        val origin = intent.extras?.getString("origin")
        // The fragment in main_container must be an ABMainFragment; a missing or different
        // fragment makes the cast throw.
        val mainFragment = abMainActivity.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
        mainFragment.onNewIntentReceived()
        // The tab depends on the origin: Failed and Trip open tab 1, TripDetails opens tab 4 with
        // the new-intent flag cleared, SERP opens tab 0 with the flag cleared, and anything else
        // opens tab 0.
        if (!abMainActivity.pendingWebLink.isNullOrEmpty() && abMainActivity.pendingWebLink.equals("Failed", ignoreCase = true)) {
            abMainActivity.selectTab(1)
        } else if (!abMainActivity.pendingWebLink.isNullOrEmpty() && abMainActivity.pendingWebLink.equals("Trip", ignoreCase = true)) {
            abMainActivity.selectTab(1)
        } else if (!abMainActivity.pendingWebLink.isNullOrEmpty() && abMainActivity.pendingWebLink.equals("TripDetails", ignoreCase = true)) {
            abMainActivity.selectTab(4)
            uiModel.setNewIntent(false)
        } else if (origin != null && !origin.isEmpty() && origin.equals("SERP", ignoreCase = true)) {
            uiModel.setNewIntent(false)
            abMainActivity.selectTab(0)
        } else {
            abMainActivity.selectTab(0)
        }
    }

    /**
     * Marks the abhicash and trips load details unsynced with the current formatted date, then
     * closes the held dialog if it is showing.
     */
    fun dismissAlertDialog(uiModel: MainActivityUiModel) {
        val loadDetails = LoadDetails()
        loadDetails.setSyncDate(session.getFormattedCurrentDate())
        loadDetails.setSyncStatus(false)
        session.setAbhicashLoadDetails(loadDetails)
        session.setTripsLoadDetails(loadDetails)
        if (uiModel.getAlertDialog() != null) {
            if (uiModel.getAlertDialog()?.isShowing == true) {
                uiModel.getAlertDialog()?.dismiss()
            }
        }
    }

    /**
     * Clears the selected tab position first. From any tab but 0 it returns to tab 0, refreshing
     * home when navigate-to-chat is set. On tab 0 with the exit flag armed, it resets stored dates
     * and session flags and finishes the activity. Otherwise it shows a toast and arms the flag
     * for 3000 ms, so two presses within three seconds exit.
     */
    fun handleBackPress(abMainActivity: ABMainActivity, uiModel: MainActivityUiModel) {
        Constants.selectedTabPosition = -1
        if (uiModel.getTabPos() != 0) {
            abMainActivity.selectTab(0)
            if (getNavigateToChat()) {
                refreshMainFragment(uiModel.getMainFragment())
            }
        } else if (uiModel.getExit()) {
            val loadDetails = LoadDetails()
            loadDetails.setSyncDate(session.getFormattedCurrentDate())
            loadDetails.setSyncStatus(false)
            session.setAbhicashLoadDetails(loadDetails)
            session.setTripsLoadDetails(loadDetails)
            session.setJDate(null)
            session.setRDate(null)
            session.setPreviousDate(null)
            session.setPhonePeEnableStatus(null)
            session.setServerDate(null)
            session.setWayPointsReachedDate(null)
            session.setFirstTimeRentals(false)
            session.setVerloopInitial(false)
            session.setLoggedInPassenger(false)
            abMainActivity.finish()
        } else {
            Toast.makeText(abMainActivity, "Press Back again to Exit.", Toast.LENGTH_SHORT).show()
            uiModel.setExit(true)
            Handler(Looper.getMainLooper()).postDelayed({
                resetExitFlag(uiModel)
            }, 3000)
        }
    }

        /**
         * Load details are marked unsynced first; Branch then starts its session with the
         * activity's callback and the intent's data, and any error is printed.
         */
        fun initBranchSession(intent: Intent, abMainActivity: ABMainActivity) {
            val loadDetails = LoadDetails()
            loadDetails.setSyncDate(session.getFormattedCurrentDate())
            loadDetails.setSyncStatus(false)
            session.setAbhicashLoadDetails(loadDetails)
            session.setTripsLoadDetails(loadDetails)
            try {
                Branch.getInstance(abMainActivity.applicationContext)
                    .initSession(abMainActivity.branchCallback, intent.data, abMainActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun openCancelTicket(abMainActivity: ABMainActivity) {
            val intent = Intent(abMainActivity, ABCancelTicketFragment::class.java)
            abMainActivity.startActivity(intent)
        }


        /**
         * Registers the install receiver for the initiationData local broadcast, refreshes the
         * user in uiModel, and offers the install snackbar when an update is already downloaded.
         * handleResume unregisters first so that the receiver is held once.
         */
        fun registerUpdateReceiver(abMainActivity: ABMainActivity, uiModel: MainActivityUiModel) {
            LocalBroadcastManager.getInstance(abMainActivity)
                .registerReceiver(abMainActivity.installReceiver, IntentFilter("initiationData"))
            uiModel.setUser(session.getUser())

            uiModel.getAppUpdateManager()?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showUpdateSnackbar(abMainActivity, uiModel)
                }
            }
        }

        fun launchIntent(abMainActivity: ABMainActivity, intent: Intent?) {
            abMainActivity.activityLauncher.launch(intent)
        }

        fun setAbSearchData(abSearchData: ABSearchData?){
            viewModelData.setAbSearchData(abSearchData)
        }

        /**
         * Takes refId from the link or, when it is blank or absent, from the URL in redirectUrl;
         * for example, a link whose redirectUrl is a page carrying refId=9 yields 9. Returns true
         * only when tryResumeBooking matches a saved booking, after attaching the link's query
         * parameters to whichever of the quick-booking and resume-booking data exist.
         */
        fun handleRefIdLink(data: Uri?): Boolean {
            // 1. Try refId first
            val refId = data?.getQueryParameter("refId")

            // 2. Else try redirectUrl
            val redirectUrl = data?.getQueryParameter("redirectUrl")

            val extractedRefId = when {
                !refId.isNullOrBlank() -> refId

                !redirectUrl.isNullOrBlank() -> {
                    val nestedUri = Uri.parse(redirectUrl)
                    nestedUri.getQueryParameter("refId")
                }

                else -> null
            }

            if (extractedRefId != null) {

               if( tryResumeBooking(extractedRefId)) {
                   val bookingData = AppPreferences.getInstance().getQuickBooking()
                   if (bookingData != null) {
                       val queryParams = AppPreferences.getInstance().parseQueryParams(data.toString())
                       bookingData.setDeepLinkClevertapHashMap(queryParams ?: HashMap())
                   }

                   val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
                   if (resumeBookingData != null) {
                       val queryParams = AppPreferences.getInstance().parseQueryParams(data.toString())
                       resumeBookingData.setDeepLinkClevertapHashMap(queryParams ?: HashMap())
                   }
                   return true
               }
            }
            return false
        }

        /**
         * Records the id and logs rb_notification_clicked before checking, so the event is sent
         * for every candidate id, matched or not. The quick booking is compared first and then the
         * resume-booking data, each on its seat-block order id ignoring case. Either match sets
         * the resume-notification flag and returns true; a null or blank id returns false.
         */
        private fun tryResumeBooking(orderId: String?): Boolean {
            pendingOrderId = orderId
            trackEvent("rb_notification_clicked", false)
            val quickBooking = AppPreferences.getInstance().getQuickBooking()
            if (quickBooking?.getOrderIdAtSeatBlock() != null && !orderId.isNullOrBlank()) {
                val orderIdAtSeatBlock = AppPreferences.getInstance().getQuickBooking().getOrderIdAtSeatBlock()!!
                if (orderIdAtSeatBlock.equalsIgnoreCase(orderId)) {
                    AppPreferences.getInstance().setFromResumeQuickBookingNotification(true)
                    return true
                }
            }
            val resumeData = AppPreferences.getInstance().getResumeBookingData()
            if (resumeData?.getOrderIdAtSeatBlock() == null || orderId.isNullOrBlank()) {
                return false
            }
            val orderIdAtSeatBlock = AppPreferences.getInstance().getResumeBookingData().getOrderIdAtSeatBlock()!!
            if (!orderIdAtSeatBlock.equalsIgnoreCase(orderId)) {
                return false
            }
            AppPreferences.getInstance().setFromResumeQuickBookingNotification(true)
            return true
        }

        fun setSelectionOption(option: String?) { selectionOption = option}

        /**
         * Parses the pp extra as JSON, serializes it again, and maps it to an ABNotification for
         * notificationSource; malformed JSON is printed and nothing is posted.
         */
        fun handlePushPayload(intent: Intent){
            try {
                if (intent.getStringExtra("pp") != null) {
                    val pp = intent.getStringExtra("pp")
                    val jsonObject = JSONObject(pp.toString())
                    val gson = Gson()
                    notificationSource.postValue(gson.fromJson(jsonObject.toString(), ABNotification::class.java))
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun setPopupType(value: String?){ popupType = value }

        /**
         * Sets the dynamic-link login flag and the homepage login origin, then shows the
         * bottom-sheet login; errors are printed.
         */
        fun showDynamicLinkLogin(abMainActivity: ABMainActivity, uiModel: MainActivityUiModel) {
            try {
                uiModel.setDynamicLink(true)
                AppPreferences.getInstance().setLoginOrigin("homepage")
                val abBottomSheetLoginFragment = ABBottomSheetLoginFragment()
                abBottomSheetLoginFragment.show(abMainActivity.supportFragmentManager, "Login")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * A stored user with a non-empty key opens the profile for a result, passing the UPI
         * deep-link flag and then clearing both deep-link flags. Otherwise login opens with the
         * prime origin chosen from is_abhiCashLogin first, then is_roulette, else My Account. Only
         * the abhiCash flag is reset here; the roulette flag is left for updateBookingState.
         */
        fun openProfileOrLogin(abMainActivity: ABMainActivity, uiModel: MainActivityUiModel) {
            if (session.getUser() != null && session.getUser().getKey() != null &&
                !session.getUser().getKey().equals("", true)
            ) {
                val intent = Intent(abMainActivity, ABProfileDetailFragment::class.java)
                intent.putExtra("isDeepLinkUpi", uiModel.isDeepLinkUpi())
                uiModel.setDeepLinkUpi(false)
                uiModel.setDeepLinkProfile(false)
                abMainActivity.activityLauncher.launch(intent)
            } else {
                val intent = Intent(abMainActivity, ABLoginActivity::class.java)
                if (uiModel.is_abhiCashLogin()) {
                    session.setPrimeOrigin("Abhicash")
                } else if (uiModel.is_roulette()) {
                    session.setPrimeOrigin("Roulette")
                } else {
                    session.setPrimeOrigin("My Account")
                }
                uiModel.set_abhiCashLogin(false)
                intent.putExtra("Origin", session.getPrimeOrigin())
                intent.putExtra("from", mContext.getString(R.string.from_menu_fragment))
                abMainActivity.activityLauncher.launch(intent)
            }
        }

        fun openOfferDetail(
            uiModel: MainActivityUiModel,
            abMainActivity: ABMainActivity,
            offerId: String
        ) {
            // The offers-clicked guard is set and is not cleared in this method, so repeated calls
            // open nothing until launchOffersIntent clears it. All stored offers are converted,
            // the one matching offerId is found, and its index becomes currentPage: -1 when it is
            // absent, null when the list failed to load.
            if (!uiModel.getOffersClicked()) {
                uiModel.setOffersClicked(true)
                var offersList: ArrayList<ABNotification>? = null
                var currentPage: Int? = null
                try {
                    val offersArrayList = SugarRecord.listAll(
                        ABOffers::class.java
                    ) as ArrayList<ABOffers>
                    offersList = convertOffersToNotifications(offersArrayList)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                var offersData: ABNotification? = null
                if (offersList != null) {
                    for (offers in offersList) {
                        if (offers.getNotificationId() == offerId) {
                            offersData = offers
                            break
                        }
                    }
                }
                if (offersList != null) {
                    currentPage = offersList.indexOfFirst { it.getNotificationId() == offerId }
                }
                // A non-blank banner type opens the prime page; otherwise the description screen
                // gets the whole list. Both start from the application context, which needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (offersData != null && offersData.getBannerType() != null &&
                    offersData.getBannerType()!!.trim().isNotEmpty()
                ) {
                    val intent =
                        Intent(mContext, ABPrimeActivity::class.java)
                    AppPreferences.getInstance().setPrimeOrigin("offers_page")
                    intent.putExtra("isFrom", "1")
                    intent.putExtra("bannerType", offersData.getBannerType())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(
                        mContext,
                        ABOffersDescriptionActivity::class.java
                    )
                    intent.putExtra("offersList", offersList)
                    intent.putExtra("isFrom", "1")
                    intent.putExtra("currentPage", currentPage)
                    intent.putExtra("origin", "deeplink")
                    intent.putExtra("isFromBusHotel", "0")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(intent)
                }
            }
        }

        /**
         * A logged-in prime member sees the status page. Anyone else gets the prime page with the
         * stored prime id as the banner type, launched for a result when no user is stored.
         */
        fun openPrimePage(uiModel: MainActivityUiModel, abMainActivity: ABMainActivity) {
            session.setPrimeOrigin("bus_homepage")
            if (uiModel.getUser() != null && session.isPrimeMember()) {
                abMainActivity.startActivity(
                    Intent(
                        abMainActivity,
                        ABPrimeStatusActivity::class.java
                    )
                )
            } else {
                val intent = Intent(abMainActivity, ABPrimeActivity::class.java)
                intent.putExtra("bannerType", session.getPrimeId())
                if (session.getUser() != null) {
                    abMainActivity.startActivity(intent)
                } else {
                    abMainActivity.activityLauncher.launch(intent)
                }
            }
        }

        /**
         * The guard blocks a repeat while it is set; launchOffersIntent clears it again before the
         * screen starts.
         */
        fun openOffersPage(uiModel: MainActivityUiModel, abMainActivity: ABMainActivity) {
            if (!uiModel.getOffersClicked()) {
                uiModel.setOffersClicked(true)
                val offersIntent = Intent(
                    abMainActivity,
                    ABOffersActivity::class.java
                )
                launchOffersIntent(offersIntent, uiModel, abMainActivity)
            }
        }

        fun openReferLanding(uiModel: MainActivityUiModel, abMainActivity: ABMainActivity) {
            val intent = Intent(
                abMainActivity,
                ABReferLandingPageActivity::class.java
            )
            val bundle = Bundle()
            // The stored user goes into the bundle, and it is null when nobody is logged in.
            bundle.putSerializable("user", AppPreferences.getInstance().getUser())
            bundle.putString("Origin", "deeplink")
            intent.putExtras(bundle)
            abMainActivity.startActivity(intent)
        }

    fun openUpiProfile(abMainActivity: ABMainActivity, uiModel: MainActivityUiModel) {
       // Both flags are set before tab 2 is selected; openProfileOrLogin passes the UPI flag to
       // the profile screen and clears both.
       uiModel.setDeepLinkProfile(true)
       uiModel.setDeepLinkUpi(true)
       abMainActivity.selectTab(2)
    }

    /**
     * The accessors from here to setFromHotel forward to viewModelData without changing the
     * values.
     */
    fun isFromPrimeSuccess(): Boolean {
        return viewModelData.isFromPrimeSuccess()
    }

    fun getBundle(): Bundle? {
        return viewModelData.getBundle()
    }

    fun getAbSearchData(): ABSearchData? {
        return viewModelData.getAbSearchData()
    }

    fun getAbSearchDataBundle(): ABSearchBundle? {
        return viewModelData.getAbSearchDataBundle()
    }

    fun getAbHireBusSearchBundle(): ABHireBusSearchBundle? {
        return viewModelData.getAbHireBusSearchBundle()
    }

    fun getWelcomeScreen(): String? {
        return viewModelData.getWelcomeScreen()
    }

    fun getOriginSource(): String? {
        return viewModelData.getOriginSource()
    }

    fun getToStationCode(): String? {
        return viewModelData.getToStationCode()
    }
    fun getToStationKey(): String? {
        return viewModelData.getToStationKey()
    }
    fun getToStationName(): String? {
        return viewModelData.getToStationName()
    }

    fun getFailure(): String? {
        return viewModelData.getFailure()
    }

    fun getConfirmation(): String? {
        return viewModelData.getConfirmation()
    }

    fun getFromHotelCancelPage(): Boolean {
        return viewModelData.getFromHotelCancelPage()
    }

    fun getFromStationCode(): String? {
        return viewModelData.getFromStationCode()
    }

    fun getFromStationKey(): String? {
        return viewModelData.getFromStationKey()
    }

    fun getFromStationName(): String? {
        return viewModelData.getFromStationName()
    }

    /**
     * Returns the empty string, not null, after openSearchWithData clears the flag, and both
     * intent readers treat any non-null value as a hire-bus origin.
     */
    fun getIsFromHirebusValue(): String? {
        return viewModelData.is_from_hirebus()
    }

    fun getIsFromHotelValue(): String? {
        return viewModelData.isFromHotel()
    }

    fun getIsFromTrainValue(): String? {
        return viewModelData.is_from_train()
    }

    fun getNavigateToChat(): Boolean {
        return viewModelData.getNavigateToChat()
    }

    fun isBookNowFromSavedCardsPage(): Boolean {
        return viewModelData.getBookNowFromSavedCardsPage()
    }

    fun setFromStationName(str: String?) {
        viewModelData.setFromStationName(str)
    }

    fun setToStationName(str: String?) {
        viewModelData.setToStationName(str)
    }

    fun setFromStationCode(str: String?) {
        viewModelData.setFromStationCode(str)
    }

    fun setToStationCode(str: String?) {
        viewModelData.setToStationCode(str)
    }

    fun setFromStationKey(str: String?) {
        viewModelData.setFromStationKey(str)
    }

    fun setToStationKey(str: String?) {
        viewModelData.setToStationKey(str)
    }

    fun setFromHirebus(str: String?) {
        viewModelData.set_from_hirebus(str)
    }

    fun setAbHireBusSearchBundle(abHireBusSearchBundle: ABHireBusSearchBundle?) {
        viewModelData.setAbHireBusSearchBundle(abHireBusSearchBundle)
    }

    fun setWelcomeScreen(str: String?) {
        viewModelData.setWelcomeScreen(str)
    }

    fun setOriginSource(OriginSource: String) {
        viewModelData.setOriginSource(OriginSource)
    }

    fun setFromTrain(str: String?) {
        viewModelData.set_from_train(str)
    }

    fun setConfirmation(str: String?) {
        viewModelData.setConfirmation(str)
    }

    fun setBundle(bundle: Bundle?) {
        viewModelData.setBundle(bundle)
    }

    fun setAbSearchDataBundle(abSearchDataBundle: ABSearchBundle?) {
        viewModelData.setAbSearchDataBundle(abSearchDataBundle)
    }

    fun setFailure(failure: String?) {
        viewModelData.setFailure(failure)
    }

    fun setBookNowFromSavedCardsPage(bookNowFromSavedCardsPage: Boolean) {
        viewModelData.setBookNowFromSavedCardsPage(bookNowFromSavedCardsPage)
    }

    fun setFromPrimeSuccess(fromPrimeSuccess: Boolean) {
        viewModelData.setFromPrimeSuccess(fromPrimeSuccess)
    }

    fun setNavigateToChat(navigateToChat: Boolean) {
        viewModelData.setNavigateToChat(navigateToChat)
    }

    fun setFromHotelCancelPage(fromHotelCancelPage: Boolean) {
        viewModelData.setFromHotelCancelPage(fromHotelCancelPage)
    }

    fun setFromHotel(fromHotel: String?) {
        viewModelData.setFromHotel(fromHotel)
    }

    /**
     * Replaces all feedback questions; a null or empty list leaves the table empty. Rows are saved
     * one at a time rather than in one transaction, and the two helpers below follow the same
     * pattern for their tables.
     */
    private fun saveFeedBackQuestionToDB(response: ABInitialFlagsModel)
    {
        SugarRecord.deleteAll(ABFeedbackQuestions::class.java)

        if(response.feedbackQuestions != null && response.feedbackQuestions.size > 0)
        {
            for (feedbackQuestion in response . feedbackQuestions)
            {
                feedbackQuestion.save()
            }
        }
    }


    private fun saveErrorMsgToDB(response: ABInitialFlagsModel)
    {
        SugarRecord.deleteAll(ABPaymentErrorMessage::class.java)

        if(response.errorMessages != null && response.errorMessages.size > 0)
        {
            for (errorMessage in response.errorMessages)
            {
                errorMessage.save()
            }
        }
    }
    private fun saveHireBusFeedbackQuestionsToDB(response: ABInitialFlagsModel)
    {
        SugarRecord.deleteAll(ABHireBusFeedbackQuestions::class.java)

        if (response.busHireFeedbackQuestions != null && response.busHireFeedbackQuestions.size > 0)
        {
            for (hireFeedbackQuestion in response.busHireFeedbackQuestions)
            {
                hireFeedbackQuestion.save()
            }
        }
    }

    /**
     * Replaces the stations table in one transaction, reads it back, and stores the version only
     * when rows exist and value is non-null. The row count is posted either way, 0 when there are
     * none.
     */
    private fun saveStationsInDB(response: ABStationsList, value: String?)
    {
        SugarRecord.deleteAll(ABStation::class.java)
        SugarRecord.saveInTx(response.stationsList)

        val stationsDBArrayList = SugarRecord.listAll(ABStation::class.java)
        if (stationsDBArrayList != null && stationsDBArrayList.size > 0 && value != null)
            session.setUpdateValue(value)
        stationsSource.postValue(stationsDBArrayList?.size ?: 0)
    }

    /**
     * Used by fetchInitialFlags. The status must equal Success in any case; a null response or any
     * other status posts nothing.
     */
    class InitialFlagsHandler(private val viewModel: MainActivityViewModel) : (ABInitialFlagsModel?) -> Unit
    {
        override fun invoke(response: ABInitialFlagsModel?)
        {
            if (response?.status.equals("Success", true))
            {
                viewModel.initialFlagsSource.postValue(response)

                // Popular stations are kept as one row holding the JSON text. The text must form a
                // JSON object, and a failure there, which happens before the delete, keeps the old
                // row.
                response ?.popStationsList?.let {
                    try {
                        val popularStations = ABPopularStations()
                        popularStations.popularStations = JSONObject(it).toString()

                        SugarRecord.deleteAll(ABPopularStations::class.java)
                        SugarRecord.saveInTx(popularStations)
                    } catch (e : Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Forwards initial-flags errors to pendingStringSource.
     */
    class ErrorMessagePoster(private val viewModel: MainActivityViewModel) : (String?) -> Unit
    {
        override fun invoke(message: String?) {
            viewModel.pendingStringSource.postValue(message)
        }
    }

    /**
     * Non-Success responses are dropped without notice.
     */
    class CustomerInfoHandler(private val viewModel: MainActivityViewModel) : (ABCustomerInfoResponse?) -> Unit{
        override fun invoke(response: ABCustomerInfoResponse?) {
            if(response?.status.equals("Success", true))
            {
                viewModel.customerInfoSource.postValue(response)
            }
        }
    }

    class CustomerInfoErrorHandler(private val viewModel: MainActivityViewModel) : (String?) -> Unit
    {
        override fun invoke(message: String?) {
            viewModel.customerInfoErrorSource.postValue(message);
        }
    }

    /**
     * Discards the error text of a states fetch, so a failure leaves the stored states version
     * unchanged.
     */
    object StringIgnoreHandler : (String?) -> Unit{
        override fun invoke(text: String?) {
        }
    }

    /**
     * On Success with a non-empty list, replaces the states table and stores the version only
     * after the read-back finds rows. Other outcomes keep the old version, and any error is
     * printed.
     */
    class StatesResponseHandler(private val viewModel: MainActivityViewModel, private val value: String) : (ABStatesResponse?) -> Unit
    {
        override fun invoke(response: ABStatesResponse?) {
            if (response?.status.equals("Success", true))
            {
                try {
                    if (response?.statesList != null && response.statesList.size > 0) {
                        SugarRecord.deleteAll(ABStateList::class.java)
                        SugarRecord.saveInTx(response.statesList)

                        val statesData = SugarRecord.listAll(ABStateList::class.java)
                        if (statesData != null && statesData.size > 0)
                            viewModel.session.setUpdateStateValue(value)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Hands Success responses to saveStationsInDB together with the version; other responses are
     * dropped.
     */
    class StationsListHandler(private val viewModel: MainActivityViewModel, private val value: String) : (ABStationsList?) -> Unit{
        override fun invoke(response: ABStationsList?) {
            if (response?.status.equals("Success", true))
            {
                response?.let { viewModel.saveStationsInDB(response, value) }
            }
        }

    }

    /**
     * handleResume applies it only to an update already in progress, so an interrupted flow starts
     * again with the type stored in the model.
     */
    class DownloadedUpdateHandler(private val model: MainActivityUiModel, private val activity: ABMainActivity, private val viewModel: MainActivityViewModel) : (AppUpdateInfo) -> Unit
    {
        override fun invoke(appUpdateInfo: AppUpdateInfo) {
            // The flow starts only when updateAvailability() is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
            // any other value falls through to the installStatus() check.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
            {
                try
                {
                    // An updateType of 1 passes FLEXIBLE and any other value passes IMMEDIATE. The
                    // request code 41600 is how the activity recognises the flow's result.
                    if (model.updateType == 1)
                        model.appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 41600)
                    else
                        model.appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 41600)

                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
            else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
            {
                try
                {
                    // The snackbar is skipped while the activity is finishing.
                    if (!activity.isFinishing)
                        viewModel.showUpdateSnackbar(activity, model)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * checkForAppUpdate builds it at launch with the model's update type.
     */
    class AvailableUpdateHandler(private val updateType: Int, private val model: MainActivityUiModel, private val activity: ABMainActivity, private val viewModel: MainActivityViewModel) : (AppUpdateInfo) -> Unit {
        override fun invoke(appUpdateInfo: AppUpdateInfo) {
            // Same flow as DownloadedUpdateHandler, but it starts when updateAvailability() is
            // UPDATE_AVAILABLE and takes the type from the constructor instead of the model.
            if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
            {
                try
                {
                    if(updateType == 1)
                        model.appUpdateManager ?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 41600)
                    else
                        model.appUpdateManager ?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 41600)

                } catch (e: IntentSender.SendIntentException)
                {
                    e.printStackTrace()
                }
            }
            else if(appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
            {
                viewModel.showUpdateSnackbar(activity, model)
            }
        }
    }

    /**
     * Discards stations fetch errors for setUpdateValue, so a failure leaves the stored version
     * unchanged.
     */
    object StationsStringIgnoreHandler : (String?) -> Unit{
        override fun invoke(text: String?) {
        }
    }

    // Members the main activity calls. Most of them pass on to the view-model functions above;
    // the rest keep the deep-link and permission-prompt state of the screen.

    private var deepLinkUri: Uri? = null
    /**
     * Kept for the help-center screen through the getter and setter below; nothing else in this
     * class reads it.
     */
    private var helpCenterSource: String? = null
    /**
     * These four flags are set by handleIntent, read through the isHomeDeepLink-style getters, and
     * cleared only by resetState.
     */
    private var homeDeepLink = false
    private var busDeepLink = false
    private var searchDeepLink = false
    private var chatDeepLink = false

    /**
     * The activity is the remote config update listener, so the config helper is set up before
     * anything fetches.
     */
    fun setActivity(activity: ABMainActivity) {
        initRemoteConfig(activity)
    }

    /**
     * Drops the search and deep-link state of an earlier launch, so a recreated screen starts
     * clean.
     */
    fun resetState() {
        // Only these values are cleared; the station fields, origin flags and welcome screen keep
        // their values.
        setBundle(null)
        setAbSearchData(null)
        setConfirmation(null)
        setFailure(null)
        deepLinkUri = null
        homeDeepLink = false
        busDeepLink = false
        searchDeepLink = false
        chatDeepLink = false
    }

    fun readIntentExtras(intent: Intent, uiModel: MainActivityUiModel) = handleIntentSearchExtras(intent, uiModel)

    fun setDeepLinkUri(uri: Uri?) {
        // Takes precedence over the intent's data in handleIntent and stays set until resetState
        // or another call replaces it.
        deepLinkUri = uri
    }

    /**
     * Reads the launch link (the one set by setDeepLinkUri, else the intent data). A resume-booking
     * link is matched first; otherwise the path picks the target. The search, route, train and
     * boarding links run after onCreate, once the tabs exist.
     */
    fun handleIntent(intent: Intent, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // The dynamic-link lookup starts first and completes on its own; an intent with no link
        // stops right after it.
        handleDynamicLink(intent, activity, uiModel)
        val uri = deepLinkUri ?: intent.data ?: return
        // A matching resume-booking link counts as a home link and skips the path checks.
        if (handleRefIdLink(uri)) {
            homeDeepLink = true
            return
        }
        val link = uri.toString()
        val path = uri.path ?: ""
        val handler = Handler(Looper.getMainLooper())
        // The first matching branch wins. The marker checks look at the whole link and are case
        // sensitive, while the chat, help and home checks look at the path and ignore case, so a
        // search link whose path also contains chat is treated as a search.
        when {
            link.contains("/bus_search/") -> {
                searchDeepLink = true
                handler.post { handleBusSearchDeepLink(link, uiModel, activity) }
            }
            link.contains("/buses/") -> {
                busDeepLink = true
                handler.post { handleBusRouteDeepLink(activity, link, uiModel) }
            }
            link.contains("/trains/") -> handler.post { handleTrainsAppIndex(link, uiModel, activity) }
            link.contains("/boarding_bharosa/") -> handler.post { handleBoardingBharosa(link, activity) }
            path.contains("chat", true) || path.contains("help", true) -> {
                chatDeepLink = true
                setNavigateToChat(true)
            }
            // A link whose host is main counts as home even when its path matches nothing else; a
            // link matching no branch sets no flag.
            path.isEmpty() || path == "/" || path.contains("home", true) || uri.host.equals("main", true) ->
                homeDeepLink = true
        }
    }

    fun isHomeDeepLink(): Boolean = homeDeepLink

    fun isBusDeepLink(): Boolean = busDeepLink

    fun isSearchDeepLink(): Boolean = searchDeepLink

    fun isChatDeepLink(): Boolean = chatDeepLink

    fun handleStart(intent: Intent, activity: ABMainActivity) = initBranchSession(intent, activity)

    fun handleNotificationIntent(intent: Intent) = handlePushPayload(intent)

    fun fetchAccountInfo() = loadUserInfo()

    fun fetchInitiateAppResponse() = initiateSsCall()

    fun processInitiateAppResponse(response: ABInitiateAppResponse?, uiModel: MainActivityUiModel) =
        handleInitiateAppResponse(response, uiModel)

    /**
     * The filtering variant of fetchAppProperties: InitialFlagsHandler posts only Success
     * responses and saves popular stations, and errors reach pendingStringSource.
     */
    fun fetchInitialFlags() {
        viewModelScope.launch(Dispatchers.IO) {
            MainActivityInteractor().fetchInitialFlags(InitialFlagsHandler(this@MainActivityViewModel), ErrorMessagePoster(this@MainActivityViewModel))
        }
    }

    /**
     * Only Success responses reach customerInfoSource, and errors go to customerInfoErrorSource.
     */
    fun fetchCustomerInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            MainActivityInteractor().fetchCustomerInfo(CustomerInfoHandler(this@MainActivityViewModel), CustomerInfoErrorHandler(this@MainActivityViewModel))
        }
    }

    /**
     * A new states version from the initial flags: the states are fetched again and the version is
     * marked saved once they are stored.
     */
    fun setUpdateStateValue(value: String?) {
        // A null version does nothing, and errors from the fetch are discarded.
        if (value == null) return
        viewModelScope.launch(Dispatchers.IO) {
            MainActivityInteractor().fetchStates(StatesResponseHandler(this@MainActivityViewModel, value), StringIgnoreHandler)
        }
    }

    /**
     * A new stations version: the stations table is replaced and the version marked saved.
     */
    fun setUpdateValue(value: String?) {
        // A null version does nothing; on success, saveStationsInDB also posts the row count to
        // stationsLiveData.
        if (value == null) return
        viewModelScope.launch(Dispatchers.IO) {
            MainActivityInteractor().fetchStations(StationsListHandler(this@MainActivityViewModel, value), StationsStringIgnoreHandler)
        }
    }

    /**
     * The bus tables that come with the initial flags: feedback questions, payment error messages
     * and hire-bus feedback questions, then the flags themselves.
     */
    fun applyBusFlags(flags: ABInitialFlagsModel) {
        // The table writes run in their own coroutine and persistInitialFlags launches another, so
        // no order between the two is enforced.
        viewModelScope.launch(Dispatchers.IO) {
            saveFeedBackQuestionToDB(flags)
            saveErrorMsgToDB(flags)
            saveHireBusFeedbackQuestionsToDB(flags)
        }
        persistInitialFlags(flags)
    }

    fun applyTrainFlags(flags: ABInitialFlagsModel) = syncInitialFlags(flags)

    fun applyHotelFlags(flags: ABInitialFlagsModel) = applyBusinessMode(flags)

    fun loadHomeData() {
        // States are seeded on the IO dispatcher while the screen event is logged at once.
        viewModelScope.launch(Dispatchers.IO) { loadStatesFromAssets() }
        trackHomeScreen()
    }

    fun loadPreferences(uiModel: MainActivityUiModel) = loadSearchedCities(uiModel)

    /**
     * Starts the Play update check at launch. An update that is available starts the update flow;
     * one already downloaded offers the install snackbar.
     */
    fun checkForAppUpdate(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // Replaces any manager already held. The handler picks the flow from uiModel.updateType: 1
        // gives a flexible update and any other value an immediate one.
        uiModel.appUpdateManager = AbhiBus.getInstance()?.let { AppUpdateManagerFactory.create(it) }
        uiModel.appUpdateManager?.registerListener(activity.installListener)
        uiModel.appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            AvailableUpdateHandler(uiModel.updateType, uiModel, activity, this)(appUpdateInfo)
        }
    }

    fun showForceUpdateDialog(updateType: Int, message: String?, activity: ABMainActivity, uiModel: MainActivityUiModel) =
        showErrorDialog(updateType, message, activity, uiModel)

    fun showUpdateDownloaded(activity: ABMainActivity, uiModel: MainActivityUiModel) = showUpdateSnackbar(activity, uiModel)

    fun handleRemoteConfig(uiModel: MainActivityUiModel, activity: ABMainActivity, remoteConfig: FirebaseRemoteConfig?, task: Task<Boolean?>?) {
        // The cast only changes the declared type argument; generics are erased, so nothing is
        // checked at run time.
        @Suppress("UNCHECKED_CAST")
        applyRemoteConfig(uiModel, activity, remoteConfig, task as Task<Boolean>?)
    }

    /**
     * Back on screen: the initiate-app receiver is registered once more (any earlier registration
     * is removed first), and an update flow left in progress is resumed.
     */
    fun handleResume(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.installReceiver)
        registerUpdateReceiver(activity, uiModel)
        // Only an update already in progress is handed to DownloadedUpdateHandler; a plain
        // downloaded state is covered by the snackbar check in registerUpdateReceiver just above.
        uiModel.appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                DownloadedUpdateHandler(uiModel, activity, this)(appUpdateInfo)
        }
    }

    fun handleBackPressed(activity: ABMainActivity, uiModel: MainActivityUiModel) = handleBackPress(activity, uiModel)

    fun cleanUp(uiModel: MainActivityUiModel) {
        // dismissAlertDialog also marks the load details unsynced before the held snackbar is
        // closed.
        dismissAlertDialog(uiModel)
        uiModel.snackbar?.dismiss()
    }

    fun openSearch(searchData: ABSearchData?, type: String?, activity: ABMainActivity, uiModel: MainActivityUiModel) =
        openSearchWithData(searchData, type, activity, uiModel)

    /**
     * After a login result the signed-in user is applied and the screen moves on to its tab.
     */
    fun refreshProfile(uiModel: MainActivityUiModel, activity: ABMainActivity) = updateBookingState(uiModel, activity)

    /**
     * The trips screen closed without a result: trips and wallet are marked for reload and the
     * current tab is shown again.
     */
    fun onTripsClosed(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        dismissAlertDialog(uiModel)
        activity.selectTab(uiModel.tabPos)
    }

    fun runShowLoginSheet(activity: ABMainActivity, model: MainActivityUiModel) = showLoginSheetIfNeeded(activity, model)

    fun logEvent(eventName: String, isFromChatWithUs: Boolean) = trackEvent(eventName, isFromChatWithUs)

    fun setPermissionType(type: String?) = setPopupType(type)

    fun setPermissionResponse(response: String?) = setSelectionOption(response)

    fun getHelpCenterSource(): String? = helpCenterSource

    fun setHelpCenterSource(source: String?) {
        helpCenterSource = source
    }

    fun getFragmentBundle(): Bundle? = getBundle()

    fun setFragmentBundle(bundle: Bundle?) = setBundle(bundle)

    fun getSearchData(): ABSearchData? = getAbSearchData()

    fun setSearchData(searchData: ABSearchData?) = setAbSearchData(searchData)

    fun getFromHireBus(): String? = getIsFromHirebusValue()

    fun getFromHotel(): String? = getIsFromHotelValue()

    fun getFromTrain(): String? = getIsFromTrainValue()

    fun getHireBusSearchBundle(): ABHireBusSearchBundle? = getAbHireBusSearchBundle()

    /**
     * Set when the screen was reopened from the confirmation screen (book again / book return).
     */
    fun getBookAgainData(): String? = getConfirmation()

    /**
     * Exposes the mutable source as read-only LiveData.
     */
    fun getInitiateAppLiveData(): LiveData<ABInitiateAppResponse?> = initiateAppResponseLiveData

    /**
     * Carries errors from both initial-flags fetches and from loadCustomerInfo.
     */
    fun getInitialFlagsErrorLiveData(): LiveData<String?> = pendingStringLiveData

    fun getCustomerInfoErrorLiveData(): LiveData<String?> = customerInfoError

    /**
     * The same stream as stringLiveData, where initiateSsCall posts its error text.
     */
    fun getCityValidationLiveData(): LiveData<String?> = stringLiveData

    /**
     * Carries only true values; see primeStatusSource.
     */
    fun getPrimeStatusLiveData(): LiveData<Boolean> = primeStatus

    fun getSplashUrlLiveData(): LiveData<String> = splashLiveData
}
