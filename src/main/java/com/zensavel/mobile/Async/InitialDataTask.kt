package com.zensavel.mobile.Async

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.orm.SugarRecord
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import java.util.concurrent.Executors

/**
 * Loads the stations stored on the device into the app's station list, off the main thread, then
 * tells the callback on the main thread whether any station is known. Started after the initial
 * flags call, with its flags when the call succeeded (they are already stored by then).
 */
class InitialDataTask @JvmOverloads constructor(
    context: Context,
    private val callback: Callback,
    @Suppress("unused") private val initialFlags: ABInitialFlagsModel? = null
) {
    private val appContext = context.applicationContext

    interface Callback {
        fun onTaskCompleted(loaded: Boolean)
    }

    fun execute() {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val loaded = try {
                val stations = SugarRecord.listAll(ABStation::class.java)
                    .mapNotNull { it.stationName?.takeIf { name -> name.isNotEmpty() } }
                    .distinct()
                    .map { PlaceAutoCompleteModel(it) }
                (appContext as? AbhiBus ?: AbhiBus.getInstance())?.stationList = ArrayList(stations)
                stations.isNotEmpty()
            } catch (e: RuntimeException) {
                e.printStackTrace()
                false
            }
            Handler(Looper.getMainLooper()).post { callback.onTaskCompleted(loaded) }
        }
        executor.shutdown()
    }
}
