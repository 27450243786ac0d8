/*
 * Keeps only the boarding or dropping points that have coordinates and works out how far each one
 * is from the user's position on the IO dispatcher. It writes each distance as text onto its point
 * and then publishes the filtered list. calculateDistances posts to the private MutableLiveData.
 * getBoardingList returns that same object typed as LiveData, so observers receive every result
 * posted after they subscribe.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.utils.DistanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BoardingListViewModel(mContext: Application) : AndroidViewModel(mContext), LifecycleOwner {

    private val application: Application

    private val boardingSource: MutableLiveData<ArrayList<ABBoardingOrDroppingInfo>> by lazy {
        MutableLiveData<ArrayList<ABBoardingOrDroppingInfo>>()
    }

    /**
     * Points with a null latlong are dropped, so the posted list can be shorter than boardingList.
     * Distances are matched to points by position in the filtered list. For example, with three
     * points where the second has no latlong, the result holds two points: the first distance goes
     * to the first point and the second distance goes to the third.
     */
    fun calculateDistances(userLat: Double, userLong: Double, boardingList: ArrayList<ABBoardingOrDroppingInfo>) {
        val destinationList = ArrayList<ABBoardingOrDroppingInfo>()

        viewModelScope.launch(Dispatchers.IO) {
            val destinations = ArrayList<ABBoardingOrDroppingInfo>()
            for (boardingOrDroppingInfo in boardingList) {
                if (boardingOrDroppingInfo.latlong != null) {
                    destinations.add(boardingOrDroppingInfo)
                }
            }

            // destinationList is created outside the coroutine but filled only inside it, after
            // filtering.
            destinationList.addAll(destinations)

            val distances = DistanceUtils.getDistances(userLat, userLong, destinations)

            var i = 0
            for (distance in distances) {
                // The list holds the same objects the caller passed in, so this overwrites the
                // distance field seen through boardingList as well.
                destinationList[i].distance = distance.toDouble().toString()
                i++
            }

            // postValue is needed because this runs off the main thread. If several results are
            // posted before the main thread runs, observers may receive only the latest one.
            boardingSource.postValue(destinationList)
        }
    }


    init {
        application = mContext
    }

    @JvmName("boardingSourceData")
    private fun getBoardingSource(): MutableLiveData<ArrayList<ABBoardingOrDroppingInfo>> = boardingSource

    /**
     * Exposes boardingSource as read-only LiveData, so callers can observe it but cannot set
     * values.
     */
    private val boardingListLive: LiveData<ArrayList<ABBoardingOrDroppingInfo>> by lazy {
        getBoardingSource()
    }

    fun getBoardingList(): LiveData<ArrayList<ABBoardingOrDroppingInfo>> = boardingListLive
    override val lifecycle: Lifecycle
        get() = TODO("Not yet implemented")
}
