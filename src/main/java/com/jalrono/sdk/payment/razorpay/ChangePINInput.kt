/*
 * Request whose only field is one UpiAccountData.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class ChangePINInput(val upiAccount: UpiAccountData)
