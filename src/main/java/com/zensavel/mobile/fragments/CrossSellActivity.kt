/*
 * Shows alternatives (other dates, buses or flights) for a bus search, working from a search
 * bundle and a service list response passed in the intent. onCreate fills a CrossSellUiModel with
 * the route and journey date, registers the observer, then hands both to CrossSellViewModel.load.
 * A successful result replaces the model, and bindUiModel renders it, choosing one alternate
 * section and a matching animation. Picking a date or bus edits the shared searchBundle and opens
 * ABSearchBusViewKt with redirection flags. Picking a flight calls JalronoSDKUtil instead, and
 * every pick logs an "srp_noresults_click" event.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.AlternateBusesAdapter
import com.zensavel.mobile.adapter.AlternateDatesAdapter
import com.zensavel.mobile.adapter.AlternateFlightsAdapter
import com.zensavel.mobile.databinding.ActivityCrossSellBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.AlternateBusesDataModel
import com.zensavel.mobile.datamodel.AlternateDatesDataModel
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.zensavel.mobile.datamodel.CrossSellUiModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.CrossSellViewModel
import com.zensavel.mobile.view.screens.AlternateFlightCard
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CrossSellActivity : BaseActivity() {

    /**
     * Assigned in onCreate before the observer is registered, so every bind method can use it.
     */
    private lateinit var binding: ActivityCrossSellBinding
    private lateinit var crossSellViewModel: CrossSellViewModel

    /**
     * Starts empty and gets the journey date and route names in onCreate. It is then replaced by
     * each successful view-model result, and the click handlers read that replacement.
     */
    private var uiModel = CrossSellUiModel()

    private var serviceResponse: ABServiceListResponse? = null
    /**
     * Read from inside searchInfo. startSearchActivity writes the same object back into
     * searchInfo, so edits made by the selection handlers reach the next screen.
     */
    private var searchBundle: ABSearchBundle? = null
    private var searchInfo: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cross_sell)

        binding = ActivityCrossSellBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stays up until the Failure branch or one of the bind*Adapter methods hides it.
        showProgressDialog()

        crossSellViewModel = ViewModelProvider(this)[CrossSellViewModel::class.java]
        observeViewModel()

        // The nullable casts give null for a missing extra, but a value of another type throws
        // ClassCastException.
        intent?.let {
            searchInfo = intent.getBundleExtra("searchInfo")
            searchBundle = searchInfo?.getSerializable("searchBundle") as ABSearchBundle?
            serviceResponse = it.getSerializableExtra("ServiceResponse") as ABServiceListResponse?
        }

        // With no search bundle these stay null, and the tracking strings built later contain the
        // text "null".
        uiModel.journeyDate = searchBundle?.onwardJourneyAbSearchData?.jDate
        uiModel.sourceName = searchBundle?.onwardJourneyAbSearchData?.sourceName
        uiModel.destinationName = searchBundle?.onwardJourneyAbSearchData?.destinationName

        // Receives the prefilled model, so the view model can build on the route and date set
        // above.
        crossSellViewModel.load(serviceResponse, uiModel)

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /* ---------------- OBSERVE VIEWMODEL ---------------- */
    private fun observeViewModel() {
        // Loading shows the dialog and Failure only hides it. A Success with null data changes
        // nothing on screen.
        crossSellViewModel.observeUiModel().observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showProgressDialog()
                    }
                }
                is ApiResult.Failure -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        hideProgressDialog()
                    }
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        result.data?.let {
                            // Kept in the field so later reads use the latest result, not the
                            // model built in onCreate.
                            uiModel = it
                            bindUiModel(uiModel)
                        }
                    }
                }
            }

        }
    }

    /* ---------------- DATA BINDING ---------------- */
    private fun bindUiModel(model: CrossSellUiModel) {

        binding.appbarJourneyDateTextView.text = model.appbarJourneyDate
        binding.noResultJourneyDateTextView.text = model.noResultJourneyDate
        binding.routeTextView.text = buildRouteText(model.sourceName, model.destinationName)
        // A TextView only runs a marquee scroll while selected, so long routes can move.
        binding.routeTextView.isSelected = true

        binding.shoutLottieView.setAnimation(R.raw.shout_start)
        binding.shoutLottieView.loop(true)
        binding.shoutLottieView.playAnimation()

        binding.calendarHeaderTextView.text = model.calendarHeaderText
        binding.calendarSubHeaderTextView.text = model.calendarSubHeaderText
        // A non-null list must hold at least four entries, read by index 0 to 3. A null list sets
        // all four texts to null.
        val spannableList = model.spannableTextData
        binding.firstInfoTextView.text = spannableList?.get(0)
        binding.secondInfoTextView.text = spannableList?.get(1)
        binding.thirdInfoTextView.text = spannableList?.get(2)
        binding.fourthInfoTextView.text = spannableList?.get(3)

        // Only the flights flag hides this view. Otherwise it keeps the layout's visibility.
        if (model.isToShowAlternateFlights) {
            binding.nonFlightInfoView.visibility = View.GONE
        }
        bindAlternateSection(model)
        updateLottieAnimation(model)
    }

    private fun updateLottieAnimation(model: CrossSellUiModel) {

        // Uses the same priority as bindAlternateSection: dates, then buses, then flights. With no
        // flag set, the date animation still plays while no list is bound.
        val lottieRes = when {

            model.isToShowAlternateDates ->
                R.raw.alternate_date_lottie

            model.isToShowAlternateBuses ->
                R.raw.alternate_bus_lottie

            model.isToShowAlternateFlights ->
                R.raw.alternate_flight_lottie

            else ->
                R.raw.alternate_date_lottie
        }

        // Runs on every bind, swapping the placeholder for the animated view.
        binding.placeholderView.visibility= View.GONE
        binding.alternateLottieView.apply {

            visibility = View.VISIBLE

            // Change animation
            setAnimation(lottieRes)

            loop(true)
            playAnimation()
        }
    }

    /* ---------------- ALTERNATE SECTION SWITCHING ---------------- */
    private fun bindAlternateSection(model: CrossSellUiModel) {
        // Only the first true flag is bound. With dates and flights both true, only the dates list
        // appears, and with none true the progress dialog is never hidden here.
        when {
            model.isToShowAlternateDates -> bindAlternateDatesAdapter(model)
            model.isToShowAlternateBuses -> bindAlternateBusesAdapter(model)
            model.isToShowAlternateFlights -> bindAlternateFlightsAdapter(model)
        }
    }

    /* ---------------- ROUTE TEXT ---------------- */
    private fun buildRouteText(source: String?, destination: String?): SpannableStringBuilder {
        // One bold span is later laid over the whole joined text.
        val boldStyle = StyleSpan(Typeface.BOLD)
        val sourceSpan = SpannableString(source)
        val arrowSpan = SpannableString(" → ")
        val destinationSpan = SpannableString(destination)

        val builder = SpannableStringBuilder()

        // Source and destination are drawn at 80% size, and the arrow at full size in white.
        sourceSpan.setSpan(RelativeSizeSpan(0.8f), 0, sourceSpan.length, 0)
        destinationSpan.setSpan(RelativeSizeSpan(0.8f), 0, destinationSpan.length, 0)
        arrowSpan.setSpan(RelativeSizeSpan(1.0f), 0, arrowSpan.length, 0)
        arrowSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
            0,
            arrowSpan.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.append(sourceSpan)
            .append(arrowSpan)
            .append(destinationSpan)

        // Bolds the copy from 0 to its full length. For "Pune", " → " and "Goa" that span is 4 + 3
        // + 3 = 10 characters.
        return SpannableStringBuilder(builder).apply {
            setSpan(boldStyle, 0, length, 0)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back button reaches this too, so every exit through it records the onward-journey
        // selection source.
        AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_onward_journy))
        finish()
    }

    /* ---------------- ALTERNATE BUSES ---------------- */
    private fun bindAlternateBusesAdapter(uiModel: CrossSellUiModel) {
        // Each tap navigates first, then logs the event with origin "buses". For example, source
        // Pune, destination Goa and date d give route-doj "Pune-Goa-d" and route "Pune-Goa".
        val adapter = AlternateBusesAdapter(this, uiModel.alternateBuses) {
            onAlternateBusesSelected(it)
            AppPreferences.getInstance().trackEvent("srp_noresults_click", hashMapOf<String, Any?>(
                "origin_source_1".lowercase() to "buses",
                "source".lowercase() to uiModel.sourceName,
                "destination".lowercase() to uiModel.destinationName,
                "route-doj".lowercase() to uiModel.sourceName +"-"+ uiModel.destinationName+"-"+ uiModel.journeyDate,
                "route".lowercase() to uiModel.sourceName +"-"+ uiModel.destinationName,
                "doj".lowercase() to uiModel.journeyDate,
                "dos".lowercase() to AppPreferences.getInstance().currentDateString
            ))
        }
        // Shows the list and the header, and hides the dialog once the bus section is in place.
        binding.alternateBusesRecyclerView.apply {
            visibility = View.VISIBLE
            this.adapter = adapter
        }
        binding.alternativesListHeader.visibility = View.VISIBLE
        hideProgressDialog()
    }

    private fun onAlternateBusesSelected(model: AlternateBusesDataModel?) {
        // A null pick is ignored, with no navigation.
        model ?: return
        // Overwrites the route ids, names and date in place. If the onward data is null, the
        // search still starts with the bundle unchanged.
        searchBundle?.onwardJourneyAbSearchData?.apply {
            sourceName = model.source
            destinationName = model.destination
            sourceId = model.sourceId
            destinationId = model.destinationId
            jDate = model.journeyDate
        }
        // Only the route flag is true for a bus pick.
        startSearchActivity(true, false, false)
    }


    /* ---------------- ALTERNATE DATES ---------------- */
    private fun bindAlternateDatesAdapter(uiModel: CrossSellUiModel) {
        // Logs the same event with origin "dates" after navigating.
        val adapter = AlternateDatesAdapter(this, uiModel.alternateDates) {
            onAlternateDatesSelected(it)
            AppPreferences.getInstance().trackEvent("srp_noresults_click", hashMapOf<String, Any?>(
                "origin_source_1".lowercase() to "dates",
                "origin_source_1".lowercase() to "dates",
                "source".lowercase() to uiModel.sourceName,
                "destination".lowercase() to uiModel.destinationName,
                "route-doj".lowercase() to uiModel.sourceName +"-"+ uiModel.destinationName+"-"+ uiModel.journeyDate,
                "route".lowercase() to uiModel.sourceName +"-"+ uiModel.destinationName,
                "doj".lowercase() to uiModel.journeyDate,
                "dos".lowercase() to AppPreferences.getInstance().currentDateString
            ))
        }
        binding.alternateDatesRecyclerView.apply {
            this.adapter = adapter
            visibility = View.VISIBLE
        }
        binding.alternativesListHeader.visibility = View.VISIBLE
        hideProgressDialog()
    }

    private fun onAlternateDatesSelected(model: AlternateDatesDataModel?) {
        model ?: return
        // Only the date changes; the original route is kept.
        searchBundle?.onwardJourneyAbSearchData?.jDate = model.journeyDate
        startSearchActivity(false, true, false)
    }

     /* ---------------- ALTERNATE FLIGHTS ---------------- */
    private fun bindAlternateFlightsAdapter(uiModel: CrossSellUiModel) {
        // Locks on the activity instance for the whole validity check and view switch.
        synchronized(this){

            var isFlightsDataInValid = false

            // Valid means the first flight exists and has a non-empty cheapestFare. Only that
            // first entry is checked, and it is the only one shown as a card.
            if (uiModel.alternateFlights.isNullOrEmpty() ||
                uiModel.alternateFlights!![0] == null ||
                uiModel.alternateFlights!![0].cheapestFare.isNullOrEmpty()) {
                isFlightsDataInValid = true
            }

            if (isFlightsDataInValid.not()) {

                // Dispatchers.Main is not immediate here, so this block runs after hideProgressDialog
                // below has already run.
                lifecycleScope.launch (Dispatchers.Main) {

                    // Compose card for flight 0, whose tap passes that same entry to
                    // onAlternateFlightSelected.
                    binding.flightComposeView.setContent {

                        AlternateFlightCard(
                            uiModel.alternateFlights!![0],
                            {
                                onAlternateFlightSelected(uiModel.alternateFlights!![0], uiModel)
                            }
                        )
                    }

                    binding.flightComposeContainer.visibility = View.VISIBLE
                    binding.alternativesListHeader.visibility = View.GONE
                }

            } else {
                // Used for a null, empty or fareless list. The adapter receives the list as it is
                // and the Compose container is hidden.
                val adapter = AlternateFlightsAdapter(this@CrossSellActivity, uiModel.alternateFlights) {
                    onAlternateFlightSelected(it, uiModel)
                }
                binding.alternateFlightsRecyclerView.apply {
                    visibility = View.VISIBLE
                    this.adapter = adapter
                }
                binding.flightComposeContainer.visibility = View.GONE
                binding.alternativesListHeader.visibility = View.VISIBLE
            }
            // Runs in both branches, so the dialog closes whether the card or the list is used.
            hideProgressDialog()
        }
    }

    /**
     * Flights go to the Jalrono SDK, not to the bus search screen.
     */
    private fun onAlternateFlightSelected(model: AlternateFlightsDataModel?, uiModel: CrossSellUiModel) {
        // The SDK opens before the event with origin "flights" is logged.
        launchJalronoSdk(model)
        AppPreferences.getInstance().trackEvent("srp_noresults_click", hashMapOf<String, Any?>(
            "origin_source_1".lowercase() to "flights",
            "source".lowercase() to uiModel.sourceName,
            "destination".lowercase() to uiModel.destinationName,
            "route-doj".lowercase() to uiModel.sourceName +"-"+ uiModel.destinationName+"-"+ uiModel.journeyDate,
            "route".lowercase() to uiModel.sourceName +"-"+ uiModel.destinationName,
            "doj".lowercase() to uiModel.journeyDate,
            "dos".lowercase() to AppPreferences.getInstance().currentDateString
        ))
    }

    private fun launchJalronoSdk(model: AlternateFlightsDataModel?) {
        // A null model or null fields become empty strings passed on to showFlightCrossSell.
        val sourceId = model?.sourceId ?: ""
        val destinationId = model?.destinationId ?: ""
        val journeyDate = model?.journeyDate?: ""
        JalronoSDKUtil.showFlightCrossSell(this, sourceId, destinationId, journeyDate)
    }

    /* ---------------- NAVIGATION ---------------- */
    private fun startSearchActivity(routeRedirection:Boolean, dateRedirection:Boolean, flightRedirection:Boolean) {
        // Marks the bundle before it is put back, so the next screen receives the origin together
        // with the edited route or date.
        searchBundle?.origin = "CrossSell"
        val intent = Intent(this, ABSearchBusViewKt::class.java)
        // If searchInfo is null, nothing is stored and the "searchInfo" extra is null.
        searchInfo?.putSerializable("searchBundle", searchBundle)
        intent.putExtra("searchInfo", searchInfo)
        intent.putExtra("App_Index", false)
        // Buses pass (true, false, false) and dates pass (false, true, false). No caller here sets
        // the flight flag, because flights go to the SDK.
        intent.putExtra("isFromAlternateRouteCrossSell", routeRedirection)
        intent.putExtra("isFromAlternateDateCrossSell", dateRedirection)
        intent.putExtra("isFromAlternateFlightCrossSell", flightRedirection)
        // This activity is not finished here, so going back from the search screen returns to it.
        startActivity(intent)

    }
}
