package com.zensavel.mobile.utils.boardingbharosa.inteface

import android.location.Location
import kotlinx.coroutines.flow.Flow

/** A stream of the device's location fixes for the destination alarm. */
interface MyLocationClient {
    fun locationUpdates(): Flow<Location>
    fun stopUpdates()
}
