package com.jalrono.sdk.payment.data

import androidx.annotation.Keep

/** Package names of the UPI apps on the device that can pay. */
@Keep
data class GetAvailableUPIAppsResponse(val apps: List<String>)
