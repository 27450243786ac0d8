/*
 * Declares the sealed base for payment states, so subclasses must share this package and module.
 */
package com.jalrono.sdk.payment

sealed class PaymentState
