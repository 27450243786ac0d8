package com.jalrono.sdk.payment

/** Represents an error state during payment processing, carrying the URL to continue with. */
class PaymentRedirectState(val nextUrl: String) : PaymentState() {
    /**
     * Equality and hash depend only on nextUrl, so instances with the same URL are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentRedirectState) return false

        if (nextUrl != other.nextUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return nextUrl.hashCode()
    }

    override fun toString(): String {
        return "ProcessPaymentProcessingError(nextUrl=$nextUrl)"
    }
}
