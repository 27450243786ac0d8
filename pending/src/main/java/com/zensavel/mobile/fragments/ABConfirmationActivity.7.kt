package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ContentLayoutBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.UnlockOffersDetails
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel
import com.app.abhibus.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    lateinit var confirmationViewModel: BookingConfirmationViewModel
    lateinit var dataBinding: ContentLayoutBinding
    private var shareText: String?=null
    private var downloadTicketUrl: String? = null
    private val uiModel = ABConfirmationActivityUIModel()
    private val prefs = AppPreferences.getInstance()
    private var passengerNames = ArrayList<String>()


    private fun shareTicket() {
        // A null or empty share text does nothing. The chooser is only opened when there is text
        // to send.
        if (shareText != null) {
            val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "busline.example Mobile Ticket")
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText)
            if(shareText?.isNotEmpty() == true) {
                startActivity(Intent.createChooser(sharingIntent, "Share via"))
            }
        }
    }

    private fun loopArrowAnimation() {
        val arrowAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right)
        dataBinding.headerInclude.arrowView.startAnimation(arrowAnimation)
        arrowAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Restarting from onAnimationEnd keeps the arrow moving for as long as the screen
            // shows it.
            override fun onAnimationEnd(animation: Animation?) {
                dataBinding.headerInclude.arrowView.startAnimation(arrowAnimation)
            }

            override fun onAnimationStart(animation: Animation?) {
            }


        })
    }

    private fun showOfferUnlockDialog(offerDetails: UnlockOffersDetails?) {

        val mDialog = Dialog(this@ABConfirmationActivity)
        mDialog.setContentView(R.layout.custom_progressbar)
        val window = mDialog.window
        val wlp = window?.attributes

        wlp?.horizontalMargin = 20F
        window?.attributes = wlp
        mDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        mDialog.setCancelable(false)
        mDialog.window?.attributes?.windowAnimations = R.style.animation
        mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val progressBar: ProgressBar = mDialog.findViewById(R.id.progressBarView)
        val customDialogLayout = mDialog.findViewById<RelativeLayout>(R.id.customDialogLayout)
        val offerExpTxt = mDialog.findViewById<ABCustomTextView>(R.id.offerExpTextView)
        val descriptionTextView = mDialog.findViewById<ABCustomTextView>(R.id.offerDscTextView)
        val headerTextView = mDialog.findViewById<ABCustomTextView>(R.id.offerHeaderText)
        val unlocklockOfferLotti = mDialog.findViewById<LottieAnimationView>(R.id.unlockOfferView)
        // A missing popup time falls back to 3000 ms. With the 100 ms tick passed to the timer
        // below, that gives 30 progress steps.
        val popupTime = offerDetails?.getPopupTimeTime()?.toLong() ?: 3000L
        headerTextView.setText(offerDetails?.getOfferTitle())
        descriptionTextView.setText(offerDetails?.getOfferSubTitle())
        offerExpTxt.setText(offerDetails?.getOfferExpTxt())

        customDialogLayout.setBackground(ContextCompat.getDrawable(this@ABConfirmationActivity,R.drawable.white_rounded_bg))
        val progressCountdownTimer = ProgressCountdownTimer(popupTime, 100, progressBar, mDialog)
        progressCountdownTimer.start()
        unlocklockOfferLotti.setAnimation(R.raw.offer_unlock_lottie)
        unlocklockOfferLotti.q(true)
        unlocklockOfferLotti.s()
        // Enabling cancel on outside touch also makes a Dialog cancelable again, so this undoes
        // setCancelable(false) above, and back or outside taps will close the popup.
        mDialog.setCanceledOnTouchOutside(true)

        mDialog.show()
    }

    private fun downloadTicketPdf(ticketUrl: String) {
        val ticketDetails = confirmationViewModel.ticketResponse
        var fileName = "Busline_ticket.pdf"
        // The file is named after the first ticket's PNR, e.g. PNR "AB123" gives
        // "Busline_AB123.pdf". With no tickets or a null PNR, the generic name is kept.
        if (ticketDetails != null && ticketDetails.getTicketList() != null && ticketDetails.getTicketList()!!.size > 0 && ticketDetails.getTicketList()!!.get(0)?.getPNR() != null) {
            val pnrNo =
                confirmationViewModel.ticketResponse?.getTicketList()?.get(0)
                    ?.getPNR()
            fileName = "Busline_$pnrNo.pdf"
        }
        DownloadTicketTask(this).execute(ticketUrl, fileName)
    }

    private fun toggleWhatsAppUpdates() {
        // Flips the stored WhatsApp preference and swaps the icon to match the new state, so the
        // two stay in step.
        if (!confirmationViewModel.isEnabledShareWhatsApp()) {
            dataBinding.footerInclude.whatsAppImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_whatsapp_yes))
            confirmationViewModel.setEnableShareWhatsApp(true)
        } else {
            dataBinding.footerInclude.whatsAppImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_whatsapp_no))
            confirmationViewModel.setEnableShareWhatsApp(false)
        }
    }

    /**
     * Each branch replaces permissionHandler with a fresh instance, so callbacks from an earlier
     * request are not carried over. Only the onGranted target differs by action: "notification"
     * uses onPermissionGranted, "TTD" uses onPermissionGrantedDefault, and anything else uses
     * onPermissionGrantedResume.
     */
    private fun requestPermissionFor(action: String) {
        when (action) {
            "notification" -> {
                permissionHandler = PermissionHandler(this, null)
                // POST_NOTIFICATIONS is a runtime permission only from API 33. On those versions,
                // a permanent denial goes to onPermissionNeverAsk.
                if (Build.VERSION.SDK_INT >= 33) {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.permission("android.permission.POST_NOTIFICATIONS")
                        .requestCode(1011).showSoftPopup(true).source("booking success")
                        .onGranted {
                            this.onPermissionGranted()
                        }
                        .onDenied {
                            this.onPermissionDenied()
                        }
                        .onPermanentlyDenied {
                            this.onPermissionNeverAsk()
                        }

                } else {
                    // Below API 33, a permanent denial opens the notification settings screen
                    // instead of onPermissionNeverAsk.
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.permission("Manifest.permission.POST_NOTIFICATIONS").requestCode(1011).showSoftPopup(true).source("booking success").onGranted {
                        this.onPermissionGranted()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onPermanentlyDenied {
                        this.openNotificationSettings()
                    }
                }
            }

            "TTD" -> {
                permissionHandler = PermissionHandler(this, null)
                if (Build.VERSION.SDK_INT >= 33) {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.permission("android.permission.POST_NOTIFICATIONS")
                        .requestCode(1011).showSoftPopup(true).source("booking success")
                        .onGranted {
                            this.onPermissionGrantedDefault()
                        }
                        .onDenied {
                            this.onPermissionDenied()
                        }
                        .onPermanentlyDenied {
                            this.onPermissionNeverAsk()
                        }

                } else if (permissionHandler.needsStoragePermission(this)) {
                    confirmationViewModel.pendingKey = "download"
                    permissionHandler.permission("android.permission.WRITE_EXTERNAL_STORAGE").requestCode(112).showSoftPopup(false).onGranted {
                        this.onPermissionGrantedDefault()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onPermanentlyDenied {
                        this.onPermissionNeverAsk()
                    }
                } else {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.permission("Manifest.permission.POST_NOTIFICATIONS").requestCode(1011).showSoftPopup(true).source("booking success").onGranted {
                        this.onPermissionGranted()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onPermanentlyDenied {
                        this.openNotificationSettings()
                    }
                }

            }


            else -> {
                permissionHandler = PermissionHandler(this, null)
                if (Build.VERSION.SDK_INT >= 33) {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.permission("android.permission.POST_NOTIFICATIONS")
                        .requestCode(1011).showSoftPopup(true).source("booking success")
                        .onGranted {
                            this.onPermissionGrantedResume()
                        }
                        .onDenied {
                            this.onPermissionDenied()
                        }
                        .onPermanentlyDenied {
                            this.onPermissionNeverAsk()
                        }

                } else if (permissionHandler.needsStoragePermission(this)) {
                    confirmationViewModel.pendingKey = "download"
                    permissionHandler.permission("android.permission.WRITE_EXTERNAL_STORAGE").requestCode(112).showSoftPopup(false).onGranted {
                        this.onPermissionGrantedResume()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onPermanentlyDenied {
                        this.onPermissionNeverAsk()
                    }
                } else {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.permission("Manifest.permission.POST_NOTIFICATIONS").requestCode(1011).showSoftPopup(true).source("booking success").onGranted {
                        this.onPermissionGranted()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onPermanentlyDenied {
                        this.openNotificationSettings()
                    }
                }
            }
        }

        // Sends whichever request the chosen branch configured. Nothing is requested until this
        // call.
        permissionHandler.request()
    }

    private fun requestAppReview() {
        val manager: ReviewManager =
            ReviewManagerFactory.create(this)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        // On failure the flow is only logged, and the booking screen carries on unaffected.
        request.addOnCompleteListener { task ->
            if (task.i()) {
                // We can get the ReviewInfo object
                val reviewInfo: ReviewInfo = task.result

                prefs.printLog("reviewInfo", "reviewInfo "+reviewInfo)
                // The completion of the review flow does not report whether the user left a review
                // or whether the dialog was shown at all.
                val flow: Task<Void> = manager.launchReviewFlow(this@ABConfirmationActivity, reviewInfo)
                flow.addOnCompleteListener { task ->
                    prefs.printLog("reviewInfo", "reviewInfo "+task)
                }
            }
            else{
                prefs.printLog("reviewInfoii", "reviewInfo "+task)

            }
        }
    }



    private fun showConfirmationBanners(response: GetTicketResponse) {
        // Cleared first so a repeated call does not stack banners from an earlier response on top
        // of new ones.
        dataBinding.bodyLayout.removeAllViews()
        // A null or empty banner list hides the whole body and adds nothing.
        if ((response.getConfirmationBanners() == null || response.getConfirmationBanners().size <= 0)) {
            dataBinding.bodyLayout.visibility = View.GONE
            return
        }

        dataBinding.bodyLayout.visibility = View.VISIBLE

        // Exactly one banner goes into the fixed logo image with the action row shown. Two or more
        // are inflated one per entry into bodyLayout with the action row hidden.
        if ((response.getConfirmationBanners() != null && response.getConfirmationBanners().size == 1)) {
            dataBinding.actionLayout.visibility = View.VISIBLE

            val bannerImg =
                response.getConfirmationBanners().get(0).getBannerUrl()
            uiModel.bannerLink = response.getConfirmationBanners().get(0).getBannerLink()
            // the single banner always links to the games redirect
            uiModel.bannerLink = "https://www.busline.example/redirect/SharitGames?isPostData=0"
            // Spaces are escaped before loading, e.g. "summer deal.png" becomes
            // "summer%20deal.png". Other characters are passed through unchanged.
            val requestedText = bannerImg!!.replace(" ", "%20")
            prefs.printLog("Image",requestedText)

            Picasso.get()
                .load(requestedText)
                .k(R.drawable.progress_animate)
                .into(this@ABConfirmationActivity.dataBinding.logoImageView, object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception) {
                        // If the remote image fails, a bundled drawable is shown instead of
                        // leaving the placeholder.
                        Picasso.get().load(R.drawable.no_hotel_image).into(dataBinding.logoImageView)

                    }

                })

        } else {
            dataBinding.actionLayout.visibility = View.GONE
            for (i in 0 until  (response.getConfirmationBanners()?.size ?: 0) ) {
                // Entries with a null or empty URL are skipped entirely, so they get no view and
                // no click target.
                if ((response.getConfirmationBanners()?.get(i)?.getBannerUrl() != null) && (response.getConfirmationBanners()?.get(i)?.getBannerUrl()?.length ?: 0) > 0) {
                    val myLayout =LayoutInflater.from(this)
                        .inflate(R.layout.include_hotel_image, dataBinding.bodyLayout, false) as View
                    val imgAds = myLayout.findViewById(R.id.homeOfferImageView) as ImageView

                    imgAds.setTag(response.getConfirmationBanners()?.get(i))

                    if (response.getConfirmationBanners()?.get(i)?.getBannerUrl() != null && (response.getConfirmationBanners()?.get(i)?.getBannerUrl()?.length?:0) > 0) {
                        val bannerImg =
                            response.getConfirmationBanners()?.get(i)?.getBannerUrl()
                        val requestedText = bannerImg!!.replace(" ", "%20")
                        prefs.printLog("Image",requestedText)

                        Picasso.get()
                            .load(requestedText)
                            .k(R.drawable.progress_animate)
                            .into(imgAds, PlaceholderCallback(imgAds))
                        // The tag is overwritten here with the index i, replacing the banner
                        // object set above, because the click handler parses the tag as an Int.
                        // The index is the position in the full banner list, blank entries
                        // included, so it still matches getConfirmationBanners() on click.
                        imgAds.setTag(i)
                        imgAds.setScaleType(ImageView.ScaleType.FIT_XY)
                        dataBinding.bodyLayout.addView(myLayout)
                        imgAds!!.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (view.getTag() != null) {
                                    val tag: Int =
                                        view.getTag().toString().toInt()
                                    val intent = Intent(
                                        this@ABConfirmationActivity,
                                        ABMainActivity::class.java
                                    )
                                    val link =
                                        response.getConfirmationBanners()?.get(tag)
                                            ?.getBannerLink()
                                    // Spaces in the link are escaped the same way as in image URLs
                                    // before parsing.
                                    intent.data = Uri.parse(link!!.replace(" ", "%20"))
                                    // CLEAR_TOP with NEW_TASK brings ABMainActivity forward with
                                    // the banner link as its data. finish() then removes this
                                    // screen, so back does not return to the confirmation.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    private fun showErrorState(error: String, message: String) {
        dataBinding.summaryLayout.visibility = View.GONE
        dataBinding.extraLayout.visibility = View.GONE
        dataBinding.balanceInclude.balanceContainer.visibility = View.GONE
        dataBinding.headerInclude.headerContainer.visibility = View.GONE
        dataBinding.detailLayout.visibility = View.VISIBLE
        dataBinding.firstInclude.errorLayout.visibility = View.VISIBLE
        dataBinding.firstInclude.retryButton.visibility = View.VISIBLE
        // The match on "Network" ignores case. Network errors keep the retry button and store its
        // label as the tag. Any other error switches to the failure layout, hides retry, and
        // tracks a fail screen view.
        if (error.contains("Network", true)) {
            dataBinding.firstInclude.errorMessageTextView.text = message
            dataBinding.firstInclude.retryButton.setText(resources.getString(R.string.alert_retry))
            dataBinding.firstInclude.retryButton.tag = resources.getString(R.string.alert_retry)
            dataBinding.contentLayout.visibility = View.GONE
        }else{
            prefs.trackScreenView("Confirmation Screen (Fail)")
            dataBinding.firstInclude.errorMessageTextView.visibility = View.GONE
            dataBinding.firstInclude.failureMessageTextView.visibility = View.VISIBLE
            dataBinding.contentLayout.visibility = View.GONE
            dataBinding.firstInclude.failureLayout.visibility = View.VISIBLE
            dataBinding.firstInclude.failureActionLayout.visibility = View.VISIBLE
            dataBinding.discountTextView.text = resources.getString(R.string.continue_booking)
            dataBinding.firstInclude.retryButton.visibility = View.GONE
            dataBinding.firstInclude.failureMessageTextView.text = message


        }

           val err =  prefs.getErrorImage(error)
        val errorImage = err
        // A value of 0 means there is no image for this error, so the image view is left as it
        // was.
        if(err != 0) {
            dataBinding.firstInclude.errorImageView.visibility =
                View.VISIBLE
        Picasso.get().load(errorImage).into(dataBinding.firstInclude.errorImageView)
        }

    }

}
