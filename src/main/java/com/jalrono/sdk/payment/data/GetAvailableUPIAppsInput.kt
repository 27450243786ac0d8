package com.jalrono.sdk.payment.data

import androidx.annotation.Keep

/** Asks which UPI apps on the device can pay for the given order. */
@Keep
data class GetAvailableUPIAppsInput(val orderId: String)
