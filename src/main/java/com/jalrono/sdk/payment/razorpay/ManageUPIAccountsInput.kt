/*
 * Request holding just one mobile number string.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class ManageUPIAccountsInput(val mobile: String)
