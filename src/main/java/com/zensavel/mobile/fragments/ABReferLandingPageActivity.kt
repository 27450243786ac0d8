/*
 * Shows a referral landing screen: it loads promotional content and the user's referral code and
 * stats, then lets the user copy the code or share a referral message through several apps. In
 * onCreate the activity binds its layout and view model, checks connectivity and starts loading.
 * Observers chain the flow: a successful features result fills the banners and terms and calls
 * loadInitialUser, a non-null user triggers fetchReferralStatus, and a successful referral result
 * stores the share texts and pushes stats that are drawn as a table. The share handlers read the
 * message and short link fields, which stay null until that referral result arrives.
 */
package com.zensavel.mobile.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.PassengerAdapterListener
import com.zensavel.mobile.databinding.ReferLandingBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse
import com.zensavel.mobile.prime.datamodel.ABReferralHeadings
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ReferralLandingViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ABReferLandingPageActivity : BaseActivity(), PassengerAdapterListener {
    private lateinit var binding: ReferLandingBinding
    private lateinit var viewModel: ReferralLandingViewModel

    /**
     * Share texts copied from the referral stats of a successful login result; every share action
     * reads them, so before that result they are null.
     */
    private var shortLink: String? = null
    private var emailMessage: String? = null
    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReferLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[ReferralLandingViewModel::class.java]
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        val referralConfig = AppPreferences.getInstance().referralConfig
        // A configured, non-empty header replaces the layout's default header text; otherwise the
        // default stays.
        if (referralConfig != null && !referralConfig.referralPageHeader.isNullOrEmpty()) {
            binding.headerText.text = referralConfig.referralPageHeader
        }

        // Offline at launch shows the network error panel with a retry button, but loading is
        // still attempted below.
        if (!AppPreferences.getInstance().isOnline) {
            showNetworkError("Network", getString(R.string.no_internet_connection_refresh))
        }
        val bundle: Bundle? = intent?.extras
        // Origin falls back to "NA" when the intent has no extras or no "Origin" string; the
        // following checks keep that default unless the extra is present.
        viewModel.origin = bundle?.getString("Origin") ?: "NA"
        if (viewModel.origin != null) {
            intent?.getStringExtra("Origin")?.let { viewModel.origin = it }
        }

        if (viewModel.origin == null) {
            viewModel.origin = "NA"
        }
        binding.backButton.setOnClickListener(::onCloseClicked)
        loadReferralData()
        binding.hiwDetailImage.setVisibility(View.VISIBLE)

        setupClickListenersAndObservers()
    }


    /**
     * After a login the user is reloaded, and the scroll view is sent to the top twice, the second
     * time one second later, so that the top is shown again after the layout has changed.
     */
    override fun onLoginStatusChanged(isLogined: Boolean) {
        if (isLogined) {
            viewModel.loadInitialUser()
            viewModel.toggleLoading(true)
            lifecycleScope.launch(Dispatchers.Main) {
                binding.scrollView.fullScroll(View.FOCUS_UP)
                delay(1000)
                binding.scrollView.fullScroll(View.FOCUS_UP)
            }
        }
    }

    /**
     * Online, the error panel is hidden and the initial data request starts, and its results
     * arrive through the observers in setupClickListenersAndObservers; offline, only the progress
     * layout is swapped for the scroll view.
     */
    private fun loadReferralData() {
        if (viewModel.utils.isOnline) {
            binding.errorContainer.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            viewModel.fetchInitialData()
        } else {
            showNoContent()
        }
    }

    private fun setupClickListenersAndObservers() {
        binding.copyButton.setOnClickListener(::copyReferralCode)
        binding.loginButton.setOnClickListener(::onLoginClicked)
        // This assignment replaces the close listener set in onCreate; both paths end in finish().
        binding.backButton.setOnClickListener(::onBackClicked)
        binding.whatsappButton.setOnClickListener(::shareViaWhatsapp)
        binding.facebookButton.setOnClickListener(::shareOnFacebook)
        binding.twitterButton.setOnClickListener(::shareOnTwitter)
        binding.othersButton.setOnClickListener(::shareViaOthers)

        // A successful features result with data loads the three banner images, renders the terms
        // links when headings exist, sets the share title and then calls loadInitialUser; a
        // success with null data or a failure shows an alert instead.
        viewModel.getPrimeFeatures().observe(this) { result ->
            when (result) {
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideProgress()
                    }
                    var data: ABPrimeFeaturesRespnse? = result.data
                    if (data != null) {
                        binding.progressBar.visibility = View.GONE
                        Picasso.get().load(data.banner).into(binding.bannerImage)
                        Picasso.get().load(data.hiwDetailBanner).into(binding.hiwBannerImage)
                        // The same detail banner URL feeds both the how-it-works banner and the
                        // detail image.
                        Picasso.get().load(data.hiwDetailBanner).into(binding.hiwDetailImage)
                        if (data.headings != null && data.headings.size > 0) {
                            renderTerms(data)
                        }
                        if (data.shareTitle != null) {
                            binding.shareTitleText.text = data.shareTitle
                        }
                        viewModel.loadInitialUser()
                    } else {
                        viewModel.utils.showAlert(this@ABReferLandingPageActivity, getString(R.string.something_went_wrong))
                    }
                }
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showProgress()
                    }
                }
                is ApiResult.Failure -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideProgress()
                    }
                    val message = result.message ?: getString(R.string.something_went_wrong)
                    viewModel.utils.showAlert(this, message)
                }
            }
        }

        // Referral status is requested only once a non-null user is available, so a logged-out
        // user sees no stats.
        viewModel.userLiveData.observe(this) { user ->
            if (user != null) {
                viewModel.fetchReferralStatus()
            }
        }

        viewModel.statsList.observe(this) { stats ->
            if (stats != null) {
                populateReferralTable(stats)
            }
        }

        // Both success and failure send the "landing" analytics event; only a success whose status
        // is "Success" in any case and whose referralStats is present updates the code, share
        // texts and stats.
        viewModel.getLoginResult().observe(this) { result ->
            when (result) {
                is ApiResult.Success -> {
                    viewModel.sendAnalytics("landing")
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideProgress()
                    }
                    val data = result.data
                    if (data != null && data.status.equals("Success", ignoreCase = true) && data?.referralStats != null) {
                        binding.referralCodeText.text = data.referralStats.refCode
                        message = data.referralStats.message
                        shortLink = data.referralStats.shortLink
                        emailMessage = data.referralStats.emailMessage
                        // An empty or null stats list leaves the previous table untouched because
                        // setStatsList is not called.
                        if (data.referralStats.stats != null && data.referralStats.stats.size > 0) {
                            viewModel.setStatsList(data.referralStats.stats)
                        }
                    }
                }
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showProgress()
                    }
                    // Show a loading indicator
                }
                is ApiResult.Failure -> {
                    viewModel.sendAnalytics("landing")
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideProgress()
                    }
                    val message = result.message ?: getString(R.string.something_went_wrong)
                    viewModel.utils.showAlert(this, message)
                }
            }
        }
    }

    /**
     * Copies whatever text the referral code view holds, so before the referral result arrives the
     * layout's default text is copied.
     */
    private fun copyReferralCode(view: View) {
        val clipboard: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("referralCode", binding.referralCodeText.text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_LONG).show()
    }

    private fun onLoginClicked(view: View) {
        showLoginSheet()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }


    /**
     * Opens the system chooser for any app that accepts plain text, with a fixed subject and the
     * stored message as the body.
     */
    private fun shareViaOthers(view: View) {
        viewModel.updateShareOption("Others")
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "TravelCo Referral Code")
        sendIntent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(sendIntent, "Share via"))
        viewModel.sendAnalytics("sharing")
    }

    /**
     * The package is pinned to WhatsApp so only that app is targeted; the analytics event is sent
     * whether or not the share starts.
     */
    private fun shareViaWhatsapp(view: View) {
        viewModel.updateShareOption("Whatsapp")
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.setPackage("com.whatsapp")
            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            startActivity(Intent.createChooser(sendIntent, "Share with"))

        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show()
        }
        viewModel.sendAnalytics("sharing")
    }

    private fun shareOnFacebook(view: View) {
        viewModel.updateShareOption("Facebook")
        shareToFacebook(message, shortLink)
        viewModel.sendAnalytics("sharing")
    }

    /**
     * The message is URL-encoded into a tweet intent URL and opened with ACTION_VIEW, so a browser
     * or the Twitter app handles it; a null message gives an empty tweet text.
     */
    private fun shareOnTwitter(view: View) {
        viewModel.updateShareOption("Twitter")
        val url = "http://www.twitter.com/intent/tweet?text=" + Uri.encode(message.orEmpty())
        val sendIntent = Intent(Intent.ACTION_VIEW)
        sendIntent.setData(Uri.parse(url))
        startActivity(sendIntent)
        viewModel.sendAnalytics("sharing")
    }

    /**
     * Builds one clickable text per heading inside the terms container, cleared first so repeated
     * results do not duplicate entries.
     */
    private fun renderTerms(data: ABPrimeFeaturesRespnse) {
        binding.termsContainer.removeAllViews()
        val inflater = LayoutInflater.from(this)
        for (i in data.headings.indices) {
            var layout = inflater.inflate(R.layout.include_refer_terms, binding.termsContainer, false)

            var termsTextview: TextView = layout.findViewById(R.id.termsTextview)!!
            val heading = data.headings[i].heading
            if (heading != null) {

                // Every heading except the last gets a " | " separator, so headings "Terms" and
                // "FAQ" render as "Terms | " and "FAQ"; a null heading leaves the layout's text.
                if (data.headings.size - 1 == i) {
                    termsTextview.text = heading
                } else {
                    termsTextview.text = heading + " | "
                }
            }
            // The heading object travels in the view tag so onTermClicked can recover it without a
            // lookup.
            termsTextview.tag = data.headings[i]
            termsTextview.setOnClickListener { onTermClicked(it) }
            binding.termsContainer.addView(layout)
        }
    }

    /**
     * Headings containing "FAQ" (case-sensitive) mark FAQs as viewed, all others mark terms as
     * viewed; then analytics are sent and the heading is passed serialized inside a bundle under
     * "referel" to the info screen.
     */
    private fun onTermClicked(view: View) {
        if (view.tag != null) {
            val terms: ABReferralHeadings = view.tag as ABReferralHeadings
            viewModel.utils.logDebugMessage("heading", terms.heading)
            if (terms.heading?.contains("FAQ") == true) {
                viewModel.updateFaqsViewed(true)
            } else {
                viewModel.updateTermsViewed(true)
            }
            viewModel.sendAnalytics("landing")

            val intent = Intent(this, ABReferelInfoActivity::class.java)
            val bundle = Bundle().apply { putSerializable("referTerms", terms) }
            intent.putExtra("referel", bundle)
            startActivity(intent)
        }
    }

    /**
     * The general share text is message plus short link, while the replacement extras give the
     * Facebook app only the link; the extras are added after createChooser has copied the intent.
     */
    private fun shareToFacebook(message: String?, image: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val chooserIntent = Intent.createChooser(intent, "Share")
        intent.putExtra(Intent.EXTRA_TEXT, message + " " + image)
        val bundle = Bundle()
        bundle.putString(Intent.EXTRA_TEXT, image)
        val facebookAppBundle = Bundle()
        facebookAppBundle.putBundle("com.facebook.katana", bundle)
        chooserIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, facebookAppBundle)
        // NEW_TASK is set on the chooser so it starts as a separate task.
        chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(chooserIntent)
    }

    /**
     * Redraws the stats table from scratch, one inflated row per entry.
     */
    private fun populateReferralTable(referralStats: ArrayList<ABLoginResponse>) {
        val inflater = LayoutInflater.from(this)
        binding.referralTable.removeAllViews()
        for (term in referralStats.indices) {
            var layout = inflater.inflate(R.layout.row_referral_table, binding.referralTable, false)

            var referTypeTextView: TextView = layout.findViewById(R.id.referTypeTextView)!!
            var lineView: View = layout.findViewById(R.id.lineView)!!
            var countTextview: TextView = layout.findViewById(R.id.countTextview)!!


            // A null or empty title or null value leaves that row's default text in place.
            if (referralStats[term].title != null && referralStats[term].title != "") {
                referTypeTextView.text = referralStats[term].title
            }
            if (referralStats[term].value != null) {
                countTextview.text = referralStats[term].value
            }
            // Only an isHighlight value of exactly "1" makes both texts in the row bold.
            if (referralStats[term].isHighlight != null && referralStats[term].isHighlight == "1") {
                referTypeTextView.setTypeface(viewModel.utils.getBoldTypeface())
                countTextview.setTypeface(viewModel.utils.getBoldTypeface())
            }
            // The divider is hidden on the last row; with three entries, index 2 gives 2 + 1 == 3.
            if (term + 1 == referralStats.size) {
                lineView.visibility = View.GONE
            }
            binding.referralTable.addView(layout)
        }
    }

    /**
     * Replaces the content with the error panel; the retry button is shown only for the "Network"
     * error type.
     */
    private fun showNetworkError(error: String, message: String) {
        binding.progressBar.visibility = View.GONE
        binding.errorContainer.visibility = View.VISIBLE
        binding.errorLayout.errorRoot.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        binding.errorLayout.errorMessage.text = message
        binding.errorLayout.retryButton.visibility = View.GONE
        if (error.equals("Network", ignoreCase = true)) {
            binding.errorLayout.retryButton.visibility = View.VISIBLE
            binding.errorLayout.retryButton.text = getString(R.string.alert_retry)
            // The tag carries the retry label, which onErrorRetryClicked checks before reloading.
            binding.errorLayout.retryButton.tag = getString(R.string.alert_retry)
        }

        // A result of 0 means no drawable for this error, so the image view is left as it was.
        val errorDrawable = viewModel.utils.getErrorDrawable(error)

        if (errorDrawable != 0) {
            binding.errorLayout.errorImage.visibility = View.VISIBLE
            Picasso.get().load(errorDrawable).into(binding.errorLayout.errorImage)
        }
        binding.errorLayout.retryButton.setOnClickListener(::onErrorRetryClicked)
    }

    private fun onErrorRetryClicked(view: View) {
        // Reloading happens only when the tag equals "Retry" ignoring case, so it depends on the
        // alert_retry string having that text.
        if (view.tag != null && view.tag.toString().equals("Retry", ignoreCase = true)) {
            loadReferralData()
        }
    }

    private fun showNoContent() {
        binding.progressLayout.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * The login origin "referal" is stored before the sheet is shown; any exception while creating
     * or showing it is only printed.
     */
    private fun showLoginSheet() {
        try {
            val loginSheet = ABBottomSheetLoginFragment()

            AppPreferences.getInstance().setLoginOrigin("referal")
            (loginSheet as DialogFragment).show(supportFragmentManager, "Login")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * Back closes this screen directly with finish().
     */
    override fun onBackPressed() {
        finish()
    }
}
