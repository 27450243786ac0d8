/*
 * Shows one bus service's details and its live position on a Google map. onCreate reads the
 * trackingArgs extra, gives the map fragment to the view model, and, when online, starts map setup
 * and fetchService and subscribes to the view model's LiveData. serviceData fills the text fields
 * or switches to the error layout. trackingData redraws the single bus marker, moves the camera
 * and updates the "last updated" label, which a Handler loop also refreshes every 10 seconds until
 * onDestroy. Tapping the driver card leads through callDriver to a PermissionHandler request whose
 * granted callback calls callDriver again.
 */
package com.zensavel.mobile

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.databinding.ABBusTrackingBinding
import com.zensavel.mobile.extensions.orDash
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.PermissionHandler
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.BusTrackingViewModel
import com.app.abhibus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.firestore.GeoPoint

class ABBusTrackingViewKt : BaseActivity() {
    /**
     * ViewModelProvider(this) scopes the view model to this activity, so map, serviceData and
     * trackingData survive a configuration change.
     */
    private val viewModel: BusTrackingViewModel by lazy {
        ViewModelProvider(this)[BusTrackingViewModel::class.java]
    }
    private lateinit var binding: ABBusTrackingBinding
    lateinit var permissionHandler: PermissionHandler

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity (the
     * main thread), so posted runnables may touch views.
     */
    private val handler = Handler()
    private var refreshRunnable: Runnable? = null
    /**
     * 10_000 ms gives one label refresh every 10 seconds.
     */
    private val refreshIntervalMs = 10_000
    private val defaultRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ABBusTrackingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Element 0 is the tracking document id and element 1 an optional title; for ["abc", ""]
        // the id is "abc" and the title falls back to the string resource.
        val tackingArgs = intent.getStringArrayExtra("trackingArgs") ?: emptyArray()
        if (tackingArgs.isNotEmpty()){
            viewModel.documentId = tackingArgs.first()
        }
        // The as? cast yields null if the fragment is missing or of another type, and then initMap
        // does nothing because of the safe call.
        viewModel.mapFragment = supportFragmentManager
            .findFragmentById(R.id.busTrackingMapFragment) as? SupportMapFragment
        permissionHandler = PermissionHandler(this, null)

        if (AppPreferences.getInstance().isOnline()) {
            binding.busTrackLayout.setVisible(true)

            initMap()
            viewModel.fetchService()

            if (tackingArgs.size <= 1 || tackingArgs[1]?.isEmpty() == true) {
                binding.titleText.text= resources.getString(R.string.tracking_screen)
            } else {
                binding.titleText.text = tackingArgs[1]
            }
            observeViewModel()


            // The call is only attempted when the driver number is non-empty, matching the rule
            // that shows the card.
            binding.driverPhoneCard.setOnClickListener {
                if (viewModel.serviceData.value?.driverNumber?.isNotEmpty() == true && viewModel.serviceData.value?.driverNumber != null) {
                    callDriver(viewModel.serviceData.value?.driverNumber)
                }
            }
            // Re-schedules itself and refreshes the "last updated" label
            refreshRunnable = Runnable {
                // The loop only ends through removeCallbacks in onDestroy; when there is no
                // lastUpdated value the label ends with an empty suffix.
                refreshRunnable?.let { handler.postDelayed(it, refreshIntervalMs.toLong()) }
                val lastUpdated = viewModel.trackingData.value?.lastUpdated?.let {
                    viewModel.formatTimeAgo(it.toLong())
                } ?: ""
                binding.trackLastUpdatedText.text = resources.getString(R.string.track_last_updated) + " " + lastUpdated
            }
            // The first refresh runs 10 seconds after onCreate; until then the label is set only
            // by the trackingData observer.
            handler.postDelayed(refreshRunnable!!, refreshIntervalMs.toLong())
        } else {
            // Offline, the map loads without zoom controls and the error layout replaces the
            // service info; no data is fetched.
            binding.internetRetryBtn.setVisible(true)
            initMap(false)
            binding.busTrackLayout.setVisible(true)
            showTrackError(resources.getString(R.string.no_internet_connection))

        }

        binding.backButton.setOnClickListener { finish() }

        // Retry relaunches the same intent with no animation and finishes this instance, so
        // onCreate checks connectivity again with the same trackingArgs.
        binding.internetRetryBtn.setOnClickListener {
            Toast.makeText(this, "Retrying...", Toast.LENGTH_SHORT).show()

            viewModel.loadingState.postValue(true)

            startActivity(intent)
            finish()
            overridePendingTransition(0, 0)
            viewModel.loadingState.postValue(false)


        }

    }

    /**
     * getMapAsync calls back later, so viewModel.map stays null until the map is ready; observers
     * that fire earlier skip the marker and camera work.
     */
    private fun initMap(isInfoFill: Boolean = true) {
        viewModel.mapFragment?.getMapAsync { googleMap ->
            viewModel.map = googleMap

            // The camera starts at the default location at zoom 10, until tracking data moves it
            // to viewModel.zoomLevel.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        viewModel.defaultLocation.latitude,
                        viewModel.defaultLocation.longitude
                    ), 10f
                )
            )

            googleMap.apply {
                uiSettings.isZoomControlsEnabled = isInfoFill
                uiSettings.isTiltGesturesEnabled = false
                uiSettings.isMapToolbarEnabled = false
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        viewModel.loadingState.observe(this) { showProgress ->
            if (showProgress) {
                showLoader()
            } else {
                hideLoader()
            }
        }

        // A null value means the service was not found and switches the screen to the error
        // layout.
        viewModel.serviceData.observe(this) { data ->
            if (data != null) {
                binding.trackErrorLayout.setVisible(false)
                binding.busTrackLayout.setVisible(true)
                binding.sourceText.text = data.source.orDash()
                binding.destinationText.text = data.destination.orDash()
                binding.startTimeText.text = data.startTime.orDash()
                binding.durationText.text = data.duration.orDash()
                binding.endTimeText.text = data.endTime.orDash()
                binding.serviceNoText.text = data.serviceNo.toString().orDash()
                binding.journeyDateText.text = data.journeyDate.orDash()
                binding.driverNameText.text = data.driverName.orDash()
                binding.vehicleNumberText.text = data.vehicleNumber.orDash()
                // Unlike the other fields this one gets no dash fallback; instead the card is
                // hidden when the number is null or empty.
                binding.driverNumberText.text = data.driverNumber
                if (!data.driverNumber.isNullOrEmpty() && data.driverNumber != null) {
                    binding.driverPhoneCard.setVisible(true)
                } else
                    binding.driverPhoneCard.setVisible(false)
            } else {
                val msg = resources.getString(R.string.track_bus_service_not_found)
                showTrackError(msg)

            }

        }

        viewModel.trackingData.observe(this) { data ->
            if (data != null) {
                // The marker and camera update only once the map is ready; the label below updates
                // either way.
                viewModel.map?.let { googleMap ->
                    drawBusMarker(googleMap)
                    moveCameraTo(googleMap)

                }

                data.lastUpdated?.let {
                    val lastUpdated = viewModel.formatTimeAgo(it.toLong())
                    binding.trackLastUpdatedText.text = resources.getString(R.string.track_last_updated) + " " + lastUpdated
                    // Returning here is what skips the toast, so data with a location but no
                    // lastUpdated value still shows the toast.
                    return@observe
                }
            }
            // Reached when there is no tracking data or no last-updated time
            Toast.makeText(
                this,
                "Unable to fetch bus location",
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * map.clear() removes everything drawn before, so only one bus marker exists at a time; a
     * missing location places it at the default location.
     */
    private fun drawBusMarker(map: GoogleMap) {
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_track_bus)
        val desc = drawable?.let { viewModel.drawableToBitmapDescriptor( it) }

        val lastLoc = viewModel.trackingData.value?.location
        map.clear()

        map.addMarker(
            MarkerOptions()
                .position(
                    LatLng(
                        viewModel.trackingData.value?.location?.latitude
                            ?: viewModel.defaultLocation.latitude,
                        viewModel.trackingData.value?.location?.longitude
                            ?: viewModel.defaultLocation.longitude
                    )
                )
                .icon(desc)
        )
    }

    /**
     * An explicit loc wins; otherwise the latest tracking location is used, else the default
     * location, always at viewModel.zoomLevel.
     */
    private fun moveCameraTo(m: GoogleMap,loc:GeoPoint?=null) {
        m.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                if (loc!=null)
                    LatLng(
                        loc.latitude,
                        loc.longitude
                    )
                else
                    LatLng(
                        viewModel.trackingData.value?.location?.latitude
                            ?: viewModel.defaultLocation.latitude,
                        viewModel.trackingData.value?.location?.longitude
                            ?: viewModel.defaultLocation.longitude
                    ), viewModel.zoomLevel
            )
        )
    }

    /**
     * Removing the callbacks stops the refresh loop, so no posted runnable touches binding after
     * the activity is destroyed; the view model's listener registration is removed if set.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshRunnable?.let { handler.removeCallbacks(it) }
        viewModel.listenerRegistration?.remove()
    }


    /**
     * On API 23 and later without CALL_PHONE the permission is requested and the grant callback
     * calls this method again; with the permission the dialer opens via ACTION_DIAL; below API 23
     * ACTION_CALL places the call directly. Exceptions such as a missing dialer are only printed.
     */
    private fun callDriver(number: String?) {
        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:$number")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestCallPermission()
                } else {
                    val dialIntent = Intent(Intent.ACTION_DIAL).apply {
                        data = "tel:$number".toUri()
                    }
                    startActivity(dialIntent)

                }
            } else {
                val intent = Intent(Intent.ACTION_CALL, "tel:$number".toUri())
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwarding the result lets the PermissionHandler fire its onGranted, onDenied or onNeverAsk
     * callback.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler.onPermissionResult(requestCode, permissions)
    }

    /**
     * Each request builds a fresh handler for CALL_PHONE with request code 10 and no rationale.
     */
    fun requestCallPermission() {
        permissionHandler = PermissionHandler(this, null)
        permissionHandler.setPermission(Manifest.permission.CALL_PHONE).setRequestCode(10).setShowRationale(false).onGranted {
            onPermissionGranted()
        }.onDenied {
            onPermissionDenied()
        }.onNeverAsk {
            onPermissionNeverAskAgain()
        }
        permissionHandler.request()
    }

    /**
     * Each outcome resets and releases the handler, so the next tap starts a new request.
     */
    private fun onPermissionDenied() {
        permissionHandler.reset()
        permissionHandler.release()
        Log.d(ABMainFragment.TAG, "Denied")
    }

    private fun onPermissionNeverAskAgain() {
        permissionHandler.reset()
        permissionHandler.release()
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun onPermissionGranted() {
        permissionHandler.reset()
        permissionHandler.release()
        // The current driver number is read again here; since the permission is now granted,
        // callDriver takes the dial branch.
        callDriver(viewModel.serviceData.value?.driverNumber)
        Log.d(ABMainFragment.TAG, "Success")
    }

    /**
     * Clears the map and disables zoom, hides the service info, driver card and last-updated row,
     * and shows errorMsg instead.
     */
    private fun showTrackError(errorMsg:String){
        viewModel.map?.let { googleMap ->
            googleMap.clear()
            googleMap.uiSettings.isZoomControlsEnabled = false

        }

        binding.busServiceInfoLayout.setVisible(false)
        binding.trackErrorLayout.setVisible(true)
        binding.driverPhoneCard.setVisible(false)
        binding.trackLastUpdatedAtLayout.setVisible(false)

        binding.trackErrorMessage.text = errorMsg

        // The map container gets weight 1 so it takes the leftover space, while the info layout
        // gets weight 0 and only wraps its content.
        val mapParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )
        val errorParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            0f
        )

        binding.mapContainer.layoutParams = mapParams
        binding.busServiceInfoLayout.layoutParams = errorParams

        // The camera is re-centred on the default location at viewModel.zoomLevel rather than on
        // any stale tracking position.
        val defaultLatLng=GeoPoint(viewModel.defaultLocation.latitude,viewModel.defaultLocation.longitude)
        viewModel.map?.let {
            moveCameraTo(it,defaultLatLng)
        }
    }
}
