/*
 * Collects a hire-bus enquiry and sends it. The three place fields share one suggestion list: each
 * field's watcher filters the app's station list and records itself as activeField, and a tapped
 * suggestion is written into that field. The picking flag stops text set by code from reopening
 * suggestions. Stops accumulate in wayPoints, and the dates are LocalDate values kept in step so
 * the return never precedes the journey. submit checks the places, builds an
 * ABHireBusSearchBundle, stores its dates in preferences and shows the server's reply message.
 */
package com.zensavel.mobile.hireBus

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.hireBus.adapter.ABHireBusFilterAdapter
import com.zensavel.mobile.hireBus.adapter.ABHireBusPlaceAutoCompleteAdapter
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchFilterModel
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.zensavel.mobile.utils.AppPreferences
import java.time.LocalDate

/**
 * Hire a bus: pick-up, drop and stops (up to the wayPointLimit flag) chosen from the app's places
 * with suggestions while typing, the journey date (no earlier than the cooling period allows) and,
 * when the busHireRoundTrip flag is "1", a return date; bus make and amenity filters come from the
 * server. The request goes to the server; its reply is kept on the device and shown. Started from
 * the home tab, with the last search in "hireBusSearchInfo" / "hireBusSearchBundle" when there is one.
 */
class ABHireBusSearchBusActivty : BaseActivity() {

    private val prefs: AppPreferences = AppPreferences.getInstance()
    /**
     * Only submit reads this list and the amenities list; the getters below return these live
     * lists, not copies.
     */
    private val selectedBusMakeFilters = ArrayList<ABHireBusSearchFilterModel>()
    private val selectedAmenitiesFilters = ArrayList<ABHireBusSearchFilterModel>()
    private val selectedFilters = ArrayList<ABHireBusSearchFilterModel>()
    /**
     * Stops in the order they were added; tapping the stops line removes the newest one.
     */
    private val wayPoints = ArrayList<String>()
    /**
     * The adapter's backing list; it is changed in place and the adapter is notified.
     */
    private val suggestions = ArrayList<PlaceAutoCompleteModel>()
    private lateinit var placeAdapter: ABHireBusPlaceAutoCompleteAdapter
    private lateinit var suggestionList: ListView
    private lateinit var messageText: TextView
    private lateinit var stopsText: TextView
    private lateinit var returnCheck: CheckBox
    /**
     * The place field typed into last; a tapped suggestion is written there. It is null until the
     * first keystroke.
     */
    private var activeField: EditText? = null
    /**
     * True while code sets a field's text, so SuggestWatcher ignores that change.
     */
    private var picking = false
    /**
     * Earliest allowed journey date: today plus the cooling period in days.
     */
    private var minDate: LocalDate = LocalDate.now()
    private var journeyDate: LocalDate = LocalDate.now()
    private var returnDate: LocalDate = LocalDate.now()

    fun getSelectedBusMakeFilters(): ArrayList<ABHireBusSearchFilterModel>? = selectedBusMakeFilters

    fun getSelectedAmenitiesFilters(): ArrayList<ABHireBusSearchFilterModel>? = selectedAmenitiesFilters

    fun getSelectedFilters(): ArrayList<ABHireBusSearchFilterModel>? = selectedFilters

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hire_bus_search)
        suggestionList = findViewById(R.id.placeSuggestionListView)!!
        messageText = findViewById(R.id.hireBusMessageText)!!
        stopsText = findViewById(R.id.stopsTextView)!!
        returnCheck = findViewById(R.id.returnTripCheckBox)!!
        placeAdapter = ABHireBusPlaceAutoCompleteAdapter(this, "hireBus", suggestions)
        suggestionList.adapter = placeAdapter
        suggestionList.setOnItemClickListener { _, _, position, _ ->
            picking = true
            activeField?.setText(suggestions[position].getStationName())
            picking = false
            suggestionList.visibility = View.GONE
        }
        val from = findViewById<EditText>(R.id.fromPlaceEditText)!!
        val to = findViewById<EditText>(R.id.toPlaceEditText)!!
        val stop = findViewById<EditText>(R.id.stopPlaceEditText)!!
        // Each field gets its own watcher so that typing marks which field a suggestion fills.
        listOf(from, to, stop).forEach { field -> field.addTextChangedListener(SuggestWatcher(field)) }
        findViewById<View>(R.id.addStopButton)!!.setOnClickListener { addStop(stop) }
        // Stops [A, B] become [A]; when there are no stops the tap only redraws the line.
        stopsText.setOnClickListener {
            if (wayPoints.isNotEmpty()) wayPoints.removeAt(wayPoints.size - 1)
            showStops()
        }

        // With a cooling period of 2, a search made on the 10th allows the 12th at the earliest.
        minDate = LocalDate.now().plusDays(prefs.getHireBusCoolingPeriod().toLong())
        // A stored date is kept only if it parses and is not before minDate; a stored 11th with
        // minDate the 12th gives the 12th.
        journeyDate = dateOrNull(prefs.getHireBusJDate())?.takeIf { !it.isBefore(minDate) } ?: minDate
        // The value is cast without a check; a serializable of another type would throw here.
        val search = intent.getBundleExtra("hireBusSearchInfo")?.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?
        if (search != null) {
            picking = true
            from.setText(search.getSource())
            to.setText(search.getDestination())
            picking = false
            // Earlier stops are added as given, without checking them against the stop limit.
            search.getWayPoints()?.let { wayPoints.addAll(it) }
            // A valid search date replaces the stored one, under the same minDate rule.
            dateOrNull(search.getJourneyDate())?.takeIf { !it.isBefore(minDate) }?.let { journeyDate = it }
        }
        showStops()
        // The return date starts on the journey date and can only be moved to a later day.
        returnDate = journeyDate
        val journeyText = findViewById<TextView>(R.id.hireJourneyDateText)!!
        val returnText = findViewById<TextView>(R.id.hireReturnDateText)!!
        journeyText.text = getString(R.string.hire_bus_journey_date, journeyDate.toString())
        journeyText.setOnClickListener {
            // Moving the journey past the return drags the return along: return 10th, journey
            // picked 12th, return becomes 12th.
            pickDate(journeyDate, minDate) {
                journeyDate = it
                if (returnDate.isBefore(it)) returnDate = it
                journeyText.text = getString(R.string.hire_bus_journey_date, it.toString())
                returnText.text = getString(R.string.hire_bus_return_date, returnDate.toString())
            }
        }
        // The return check box appears only when the round-trip setting is exactly "1"; otherwise
        // submit sends no return date.
        returnCheck.visibility = if (prefs.getBusHireRoundTrip() == "1") View.VISIBLE else View.GONE
        returnText.text = getString(R.string.hire_bus_return_date, returnDate.toString())
        returnCheck.setOnCheckedChangeListener { _, checked -> returnText.visibility = if (checked) View.VISIBLE else View.GONE }
        returnText.setOnClickListener {
            // The earliest return date is the current journey date, not minDate.
            pickDate(returnDate, journeyDate) {
                returnDate = it
                returnText.text = getString(R.string.hire_bus_return_date, it.toString())
            }
        }

        // Both lists start empty and each receives the whole filter reply, wrapped in a one-item
        // list.
        val busMakeAdapter = ABHireBusFilterAdapter(this, ArrayList(), getString(R.string.bus_make))
        val amenitiesAdapter = ABHireBusFilterAdapter(this, ArrayList(), getString(R.string.amenities))
        findViewById<ListView>(R.id.busMakeListView)!!.adapter = busMakeAdapter
        findViewById<ListView>(R.id.amenitiesListView)!!.adapter = amenitiesAdapter
        ApiCallbacks.getInstance().getHireBusFilters(object : ApiCallbacks.ResponseListener<ABHireBusFilterModel> {
            override fun onSuccess(response: ABHireBusFilterModel) {
                busMakeAdapter.setFilterList(arrayListOf(response))
                amenitiesAdapter.setFilterList(arrayListOf(response))
            }

            override fun onFailure(message: String) = showMessage(message)
        })
        findViewById<View>(R.id.hireBusSubmitButton)!!.setOnClickListener { submit(from, to) }
    }

    /** Shows the places whose name holds the typed text, those starting with it first. */
    private inner class SuggestWatcher(private val field: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (picking) return
            activeField = field
            // Blank or whitespace text clears the suggestions and hides the list.
            val typed = s.toString().trim()
            suggestions.clear()
            if (typed.isNotEmpty()) {
                // Keeps names containing the text, ignoring case; sortedBy puts false before true,
                // so names starting with the text come first: "pur" lists Puri before Jaipur. The
                // sort is stable, so the station list's order holds within each group.
                AbhiBus.getInstance().stationList
                    .filter { it.getStationName()?.contains(typed, ignoreCase = true) == true }
                    .sortedBy { !it.getStationName().startsWith(typed, ignoreCase = true) }
                    .let { suggestions.addAll(it) }
            }
            placeAdapter.notifyDataSetChanged()
            suggestionList.visibility = if (suggestions.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /** The known place with this name (as the app's station list spells it), else null. */
    private fun place(field: EditText): String? =
        prefs.getPlaceByStationName(field.text.toString().trim()).getStationName()

    /**
     * A stop is added only if its name is a known place and the stop limit is not yet reached. The
     * field is then cleared under picking, so no suggestions open.
     */
    private fun addStop(field: EditText) {
        val name = place(field)
        when {
            name == null -> showMessage(getString(R.string.hire_bus_pick_places))
            // With a limit of 3 and three stops already added, the fourth is refused with a
            // message.
            wayPoints.size >= prefs.getHireBusMaxWayPoints() ->
                showMessage(getString(R.string.hire_bus_max_stops, prefs.getHireBusMaxWayPoints()))
            else -> {
                wayPoints.add(name)
                picking = true
                field.setText("")
                picking = false
                messageText.visibility = View.GONE
                showStops()
            }
        }
    }

    /**
     * Stops are joined with ", "; the line is hidden when there are none.
     */
    private fun showStops() {
        stopsText.text = getString(R.string.hire_bus_stops, wayPoints.joinToString(", "))
        stopsText.visibility = if (wayPoints.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The picker counts months from 0 and LocalDate counts from 1: March is shown as 2, and a
     * picked 2 becomes March.
     */
    private fun pickDate(shown: LocalDate, earliest: LocalDate, picked: (LocalDate) -> Unit) {
        val dialog = DatePickerDialog(this, { _, year, month, day -> picked(LocalDate.of(year, month + 1, day)) },
            shown.year, shown.monthValue - 1, shown.dayOfMonth)
        // Days before the start of the earliest day, in the device's time zone, cannot be picked.
        dialog.datePicker.minDate = earliest.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        dialog.show()
    }

    /**
     * Expects yyyy-MM-dd; null gives null, and malformed text throws DateTimeParseException, a
     * RuntimeException, which becomes null.
     */
    private fun dateOrNull(text: String?): LocalDate? = try {
        text?.let { LocalDate.parse(it) }
    } catch (e: RuntimeException) {
        null
    }

    private fun showMessage(message: String?) {
        messageText.text = message
        messageText.visibility = View.VISIBLE
    }

    /**
     * Nothing is sent unless both places are known and differ.
     */
    private fun submit(fromField: EditText, toField: EditText) {
        val from = place(fromField)
        val to = place(toField)
        if (from == null || to == null) return showMessage(getString(R.string.hire_bus_pick_places))
        // "Delhi" and "delhi" count as the same place.
        if (from.equals(to, ignoreCase = true)) return showMessage(getString(R.string.hire_bus_same_places))
        val search = ABHireBusSearchBundle()
        search.setSource(from)
        search.setDestination(to)
        // A copy, so stops changed later do not change the bundle being sent.
        search.setWayPoints(ArrayList(wayPoints))
        search.setJourneyDate(journeyDate.toString())
        // The return date is sent only when the check box is shown and ticked; otherwise it is
        // null.
        search.setReturnDate(if (returnCheck.visibility == View.VISIBLE && returnCheck.isChecked) returnDate.toString() else null)
        // Each filter's last tap decides: a row unticked again stays in its list marked "false".
        search.setFilters(ArrayList((selectedBusMakeFilters + selectedAmenitiesFilters).filter { it.getFilterStatus() == "true" }))
        // The stored journey date seeds the form on the next visit.
        prefs.setHireBusJDate(search.getJourneyDate())
        prefs.setHireBusReturnJDate(search.getReturnDate())
        // The progress dialog is hidden in both callbacks.
        showProgressDialog()
        ApiCallbacks.getInstance().sendHireBusEnquiry(search, object : ApiCallbacks.ResponseListener<ABHireBusFareInfoResponse> {
            override fun onSuccess(response: ABHireBusFareInfoResponse) {
                hideProgressDialog()
                // Only replies whose status is "Success", in any case, are saved, each tagged "1"
                // or "0" for the login state; the message is shown either way.
                if (response.getStatus().equals("Success", ignoreCase = true)) {
                    response.setIslogin(if (prefs.isUserLoggedIn()) "1" else "0")
                    response.save()
                }
                showMessage(response.getMessage())
            }

            override fun onFailure(message: String) {
                hideProgressDialog()
                showMessage(message)
            }
        })
    }
}
