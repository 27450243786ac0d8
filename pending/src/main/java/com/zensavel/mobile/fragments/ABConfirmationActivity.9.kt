package com.zensavel.mobile.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ContentLayoutBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel
import com.app.abhibus.R
import java.util.HashMap

/**
 * The booking confirmation screen. It shows success or failure details and handles sharing,
 * resending, rating, return booking and ticket download. It receives clicks from the layout as
 * ClickHandler and animation callbacks as AnimationListener.
 */
class ABConfirmationActivity : BaseActivity(),
    ClickHandler,
    Animation.AnimationListener {


    lateinit var permissionHandler: PermissionHandler

    private val prefs:AppPreferences = AppPreferences.getInstance()
    lateinit var dataBinding: ContentLayoutBinding
    /**
     * This is appended after savedAmt in the thanks text.
     */
    private var savedJourneySuffix: String = " saved on this journey!"
    lateinit  var confirmationViewModel : BookingConfirmationViewModel
    private val uiModel = ABConfirmationActivityUIModel()
    /**
     * While this is null, tapping download does nothing, even when the permission is granted.
     */
    private var downloadTicketUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_confirmation_ticket)
        confirmationViewModel = ViewModelProvider(this).get(BookingConfirmationViewModel::class.java)
        permissionHandler = PermissionHandler(this, null)
        dataBinding.setVariable(14, confirmationViewModel)
        dataBinding.lifecycleOwner = this
        // Binding this activity as the session routes layout clicks to onClick below.
        dataBinding.session = this
        cancelResumeBookingNotification()
        invalidateOptionsMenu()
        AppPreferences.getInstance().setCallCancellation(true)
        AppPreferences.getInstance().logDebugMessage("CONFIRMATION", "CONFIRMATION TICKET CALL DIRCT ONCREATE")
        val whatsappImageView: ImageView = dataBinding.shareLayout.whatsappImageView
        val whatsappTextView : ABCustomTextView = dataBinding.shareLayout.whatsAppTextView
        // The view model decides whether the WhatsApp image and label are visible.
        confirmationViewModel.updateWhatsAppVisibility(whatsappImageView,whatsappTextView)
        observeViewModel()
        loadIntentState()
        // The share action starts disabled. The two text watchers below enable it while either the
        // WhatsApp field or the share field holds text.
        dataBinding.shareLayout.shareTicketImageView.isEnabled = false
        dataBinding.shareLayout.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey_color))

        dataBinding.shareLayout.whatsappEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // This mirrors the share field's watcher. The button is enabled while either field is
            // non-empty and greyed out only when both are empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!!.isNotEmpty()){
                    dataBinding.shareLayout.shareTicketImageView.isEnabled = true
                    dataBinding.shareLayout.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround))
                }else if(dataBinding.shareLayout.shareeditText.text.toString().isNotEmpty()){
                    dataBinding.shareLayout.shareTicketImageView.isEnabled = true
                    dataBinding.shareLayout.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround))
                }else{
                    dataBinding.shareLayout.shareTicketImageView.isEnabled = false
                    dataBinding.shareLayout.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.light_grey_color))
                }
            }

        })
        dataBinding.shareLayout.shareeditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // This is the counterpart of the WhatsApp watcher, so clearing one field keeps the
            // button enabled while the other still has text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!!.isNotEmpty()){
                    dataBinding.shareLayout.shareTicketImageView.isEnabled = true
                    dataBinding.shareLayout.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround))
                }else if(dataBinding.shareLayout.whatsappEditText.text.toString().isNotEmpty()){
                    dataBinding.shareLayout.shareTicketImageView.isEnabled = true
                    dataBinding.shareLayout.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround))
                }else{
                    dataBinding.shareLayout.shareTicketImageView.isEnabled = false
                    dataBinding.shareLayout.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.light_grey_color))
                }
            }

        })
        run {
            val searchBundle = confirmationViewModel.searchBundle
            // The subtitle and the title are handled separately. Each is shown only when
            // thanksInfo exists and that string is non-empty, and the title also toggles its
            // surrounding layout.
            if(searchBundle?.edgeDiscountInfo != null){
                if(searchBundle.edgeDiscountInfo?.thanksInfo != null){
                    if((searchBundle.edgeDiscountInfo!!.thanksInfo?.subtilte?.isNotEmpty()) == true){
                        dataBinding.bookingSuccessLayout.thanksContentInfoTextview.visibility = View.VISIBLE
                        dataBinding.bookingSuccessLayout.thanksContentInfoTextview.text = confirmationViewModel.searchBundle?.edgeDiscountInfo!!.thanksInfo!!.subtilte+" "+getString(R.string.smiley_string)
                    }else{
                        dataBinding.bookingSuccessLayout.thanksContentInfoTextview.visibility = View.GONE
                    }
                }else{
                    dataBinding.bookingSuccessLayout.thanksContentInfoTextview.visibility = View.GONE
                }

                if(searchBundle?.edgeDiscountInfo?.thanksInfo != null){
                    if(!searchBundle.edgeDiscountInfo!!.thanksInfo?.title.isNullOrEmpty()){
                        dataBinding.bookingSuccessLayout.thanksDetailInfoTextview.visibility = View.VISIBLE
                        dataBinding.bookingSuccessLayout.thanksInfoDetailLayout.visibility = View.VISIBLE
                        dataBinding.bookingSuccessLayout.thanksDetailInfoTextview.text = confirmationViewModel.searchBundle?.edgeDiscountInfo!!.thanksInfo!!.title
                    }else{
                        dataBinding.bookingSuccessLayout.thanksInfoDetailLayout.visibility = View.GONE
                        dataBinding.bookingSuccessLayout.thanksDetailInfoTextview.visibility = View.GONE
                    }

                }else{
                    dataBinding.bookingSuccessLayout.thanksInfoDetailLayout.visibility = View.GONE
                    dataBinding.bookingSuccessLayout.thanksDetailInfoTextview.visibility = View.GONE
                }
            }else{
                dataBinding.bookingSuccessLayout.thanksInfoDetailLayout.visibility = View.GONE
                dataBinding.bookingSuccessLayout.thanksDetailInfoTextview.visibility = View.GONE
                dataBinding.bookingSuccessLayout.thanksContentInfoTextview.visibility = View.GONE
            }
        }
        // This block runs after the thanksInfo block and rewrites the same text view. A non-empty
        // savedAmt replaces the subtitle shown above, and an empty one hides it even if a subtitle
        // was set. For example, savedAmt "120" shows "120 saved on this journey!" followed by a
        // space and the smiley string.
        if(!confirmationViewModel.searchBundle?.savedAmt.isNullOrEmpty()){
            dataBinding.bookingSuccessLayout.thanksContentInfoTextview.visibility = View.VISIBLE
            dataBinding.bookingSuccessLayout.thanksContentInfoTextview.text = confirmationViewModel.searchBundle?.savedAmt.toString()+savedJourneySuffix +" "+getString(R.string.smiley_string)
        }else{
            dataBinding.bookingSuccessLayout.thanksContentInfoTextview.visibility = View.GONE

        }

        // Rating changes are forwarded to onRatingChanged with the bar, the new value and the
        // fromUser flag.
        dataBinding.rating.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar: RatingBar, v:Float, b:Boolean -> onRatingChanged(ratingBar, v, b) }
        loopArrowAnimation()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bookReturnLayoutButton -> {
                // The same button either books a return trip or just goes back, depending on
                // whether its label matches the book_return string.
                if (dataBinding.bookingSuccessLayout.bookReturnTextView.text == getString(R.string.book_return)) {
                    confirmationViewModel.trackBookReturnClick()
                    confirmationViewModel.trackClickEvent("bus_book_return_selected","")
                    // backClicked is set before navigating so that a second quick tap cannot start
                    // returnToSearch twice. The same guard is used by the other book-again and
                    // book-return paths.
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        returnToSearch(2)
                    }
                } else
                    onBackPressed()
            }
            R.id.bookReturnTextView -> {
                confirmationViewModel.trackBookReturnClick()
                confirmationViewModel.trackClickEvent("bus_book_return_selected","")
                if (!uiModel.backClicked) {
                    prepareForNavigation()
                    uiModel.backClicked = true
                    returnToSearch(2)
                }
            }
            R.id.topAndBottomImageviewFailure -> if (dataBinding.bookingFailureLayout.ticketHeaderDetailsLayout.visibility == View.GONE) {
                dataBinding.bookingFailureLayout.ticketHeaderDetailsLayout.visibility = View.VISIBLE
                // The arrow's rotation mirrors the state: 180 while the details are expanded and 0
                // while they are collapsed. The details layout's visibility is what the next tap
                // tests.
                dataBinding.bookingFailureLayout.topAndBottomImageviewFailure.rotation = 180f
                val animSlideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
                dataBinding.bookingFailureLayout.ticketHeaderDetailsLayout.startAnimation(animSlideDown)
            } else {
                dataBinding.bookingFailureLayout.ticketHeaderDetailsLayout.visibility = View.GONE
                dataBinding.bookingFailureLayout.topAndBottomImageviewFailure.rotation = 0f
                uiModel.animSlideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
                // The slide-up animation reports to this activity, which implements
                // Animation.AnimationListener.
                uiModel.animSlideUp?.setAnimationListener(this)
            }
            R.id.topAndBottomImageview -> if (dataBinding.screenTwoLayout.ticketHeaderDetailsLayout.visibility == View.GONE) {
                // The label flips between "Hide details" and "View details" in step with the
                // details visibility.
                dataBinding.screenTwoLayout.downArrowTextView.text = "Hide details"
                dataBinding.screenTwoLayout.ticketHeaderDetailsLayout.visibility = View.VISIBLE
                dataBinding.screenTwoLayout.topAndBottomImageview.rotation = 180f
                val animSlideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
                dataBinding.screenTwoLayout.ticketHeaderDetailsLayout.startAnimation(animSlideDown)
            } else {
                dataBinding.screenTwoLayout.downArrowTextView.text = "View details"
                dataBinding.screenTwoLayout.ticketHeaderDetailsLayout.visibility = View.GONE
                dataBinding.screenTwoLayout.topAndBottomImageview.rotation = 0f
                uiModel.animSlideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
                uiModel.animSlideUp?.setAnimationListener(this)
            }
            R.id.backToHomeTextView -> {
                val mainIntent = Intent(this, ABMainActivity::class.java)
        // An empty bundle is passed as searchInfo, so the main screen opens with no prefilled
        // search.
        val searchBundle = Bundle()
        mainIntent.putExtra(getString(R.string.bookagain), getString(R.string.bookagain))
        mainIntent.putExtra("searchInfo", searchBundle)
                // CLEAR_TOP with SINGLE_TOP reuses an existing ABMainActivity and drops every
                // activity above it. finish() then closes this screen as well.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(mainIntent)
                finish()
            }
            R.id.returnTextView -> {
                dataBinding.screenTwoLayout.t2Image.setImageResource(R.drawable.ic_twoway_return)
                dataBinding.onwardTextView.setTextColor(ContextCompat.getColor(this, R.color.sourceOrDestiname))
                dataBinding.onwardTextView.setBackgroundResource(R.drawable.rounded_white_drawable_left)
                dataBinding.returnTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
                dataBinding.returnTextView.setBackgroundResource(R.drawable.rounded_rectangle_right_red_color)
        // The return tab fills the ticket details through bindTicketDetails, and the onward tab
        // uses populateTicketDetails.
        bindTicketDetails()
            }
            R.id.onwardTextView -> {
                dataBinding.screenTwoLayout.t2Image.setImageResource(R.drawable.ic_twoway_new)
                dataBinding.returnTextView.setTextColor(ContextCompat.getColor(this, R.color.sourceOrDestiname))
                dataBinding.returnTextView.setBackgroundResource(R.drawable.rounded_white_drawable)
                dataBinding.onwardTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
                dataBinding.onwardTextView.setBackgroundResource(R.drawable.rounded_rectangle_left_red_color)
                populateTicketDetails()
            }
            R.id.checkingBookingStatusButton -> {
                // The route id from uiModel is appended as the route_id query value.
                val url = "https://www.travel-portal.example/landingpage?route_id=" + uiModel.searchDataLink
                val intent = Intent(this, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("urlWebLink", url)
                startActivity(intent)
                finish()
            }
            R.id.bookAgainButton -> {
                // The button's text decides the path. "Continue Booking" goes straight back to
                // search, and any other text first recomputes the onward and return fares from the
                // payment request.
                if(dataBinding.return2TextView.text == "Continue Booking"){
                    val event  : HashMap<String, String> = java.util.HashMap()
                    event["Category"] = "Fail Transaction"
                    event["Action"] = "Fail-Transaction-Book Again"
                    event["Label"] = "Users clicked Book Again button if transaction fails"

                    prefs.trackGaEvent("Book Again", event)
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        returnToSearch(1)
                    }
                }else {
                    if(confirmationViewModel.abPaymentRequest != null){
                        if (confirmationViewModel.abPaymentRequest?.selectedSeatFares != null) {
                            // The fare is reset to 0 before summing, so repeated taps do not add
                            // up. For example, "450,450.5" gives 900.5. Each entry must parse as a
                            // float: a blank entry, such as the one after a trailing comma in
                            // "450,", makes toFloat throw NumberFormatException.
                            confirmationViewModel.onwardFare = 0f
                            val seatNumberArray = confirmationViewModel.abPaymentRequest?.selectedSeatFares!!.split(",")
                            if (seatNumberArray.isNotEmpty()) {
                                for (seat in seatNumberArray) {
                                    confirmationViewModel.onwardFare += seat.toFloat()
                                }
                            }
                            if (confirmationViewModel.abPaymentRequest?.rtn != null) {
                                if (confirmationViewModel.abPaymentRequest?.rtn?.selectedSeatFares != null) {
                                    // returnFare is reset only when return seat fares are present.
                                    // Otherwise it keeps whatever value it already held.
                                    confirmationViewModel.returnFare = 0f
                                    val selectedSeatsArray = confirmationViewModel.abPaymentRequest?.rtn?.selectedSeatFares!!.split(",")
                                    if (selectedSeatsArray.isNotEmpty()) {
                                        for (seat in selectedSeatsArray) {
                                            confirmationViewModel.returnFare += seat.toFloat()
                                        }

                                    }

                                }
                            }
                        }
                    }

                    val event  : HashMap<String, String> = java.util.HashMap()
                    event["Category"] = "Fail Transaction"
                    event["Action"] = "Fail-Transaction-Book Again"
                    event["Label"] = "Users clicked Book Again button if transaction fails"

                    AppPreferences.getInstance().trackGaEvent("Book Again", event)
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        returnToSearch(1)
                    }
                }
            }
            // A non-empty chat deeplink opens as a web link in ABMainActivity without clearing the
            // back stack. Otherwise the main screen is brought to the top with the
            // navigate_to_chat flag.
            R.id.chatWithUsButton -> if (uiModel.chatDeeplink.length > 0 && !uiModel.chatDeeplink.equals("", ignoreCase = true)) {
                val intent = Intent(this, ABMainActivity::class.java)
                intent.putExtra("urlWebLink", uiModel.chatDeeplink)
                intent.putExtra("isChatWithUs", true)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(getString(R.string.navigate_to_chat), true)
                startActivity(intent)
                finish()
            }
            // Both home controls act like the back button.
            R.id.homeButton, R.id.homeLayout -> onBackPressed()
            R.id.confirmOfferImageView -> {
                val homeIntent = Intent(this, ABMainActivity::class.java)
                // Uri.parse does not encode characters, so spaces in the banner link are escaped
                // by hand. For example, "offer page" becomes "offer%20page".
                homeIntent.data = Uri.parse(uiModel.bannerLink.replace(" ", "%20"))
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(homeIntent)
                finish()
            }
            R.id.shareButton -> resendTicket()
            R.id.shareTicketImageView -> shareTicket()
            R.id.viewStatusLayout -> {
                confirmationViewModel.trackClickEvent("booking_confirmation_failure_view_status","")
                val intent = Intent(this, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("urlWebLink", "https://www.travel-portal.example/account/trips")
                // The origin extra records whether a user is signed in: "Failed" when one is,
                // "Trip" when not.
                if (prefs.user != null) {
                    intent.putExtra("origin", "Failed")
                } else {
                    intent.putExtra("origin", "Trip")
                }
                startActivity(intent)
                finish()
            }
            R.id.retryButton -> {
                prefs.logDebugMessage("CONFIRMATION","CONFIRMATION TICKET CALL RETRY")

                // Retrying the booking status is attempted only when the device is online.
                // Otherwise the network error state is shown with the no-internet message.
                if(prefs.isOnline()) {
                    confirmationViewModel.retryBookingStatus()
                }else{
                    val message: String = getString(R.string.no_internet_connection)
                    showErrorState("Network", message)
                }
            }
            // Tapping the WhatsApp image toggles WhatsApp updates instead of sharing.
            R.id.whatsappImageView -> toggleWhatsAppUpdates()
            R.id.shareHeaderLayout -> {
                if (dataBinding.shareLayout.shareTicketLayout.visibility == View.GONE) {
                    dataBinding.shareLayout.shareTicketLayout.visibility = View.VISIBLE
                    // The arrow rotation follows the visibility of the share panel.
                    dataBinding.shareLayout.shareResendTicket.rotation = 180f
                } else {
                    dataBinding.shareLayout.shareTicketLayout.visibility= View.GONE
                    dataBinding.shareLayout.shareResendTicket.rotation = 0f
                }
            }
            R.id.downloadTicketImageView -> {
                // Check for permissions based on the SDK version
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 or higher - check POST_NOTIFICATIONS
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted, proceed with the download
                        downloadTicketUrl?.let { downloadTicketPdf(it) }
                    } else {
                        // Without the needed permission, a request is made for "Ticket" and no
                        // download starts on this tap.
                        requestPermissionFor("Ticket")
                    }

                } else {
                    // Android 12 or lower - check WRITE_EXTERNAL_STORAGE
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && permissionHandler.hasStoragePermission(this)) {
                        // Permission granted, proceed with the download
                        downloadTicketUrl?.let { downloadTicketPdf(it) }
                    } else {
                        requestPermissionFor("Ticket")
                    }

                }
            }
        }
    }

}
