/*
 * Parcelable model with no fields of its own in this class; the creator below is what Android's
 * parceling uses to rebuild it.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * An offer applicable to the payment.
 */
@Serializable
class PayuOffer : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayuOffer> = object : Parcelable.Creator<PayuOffer> {
            // Reads nothing from the parcel; it always returns a fresh instance.
            override fun createFromParcel(parcel: Parcel) = PayuOffer()

            override fun newArray(size: Int): Array<PayuOffer?> = arrayOfNulls(size)
        }
    }
}
