/*
 * Parcelable model whose body declares only the CREATOR that Android's Parcel machinery needs to
 * rebuild instances.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Offer details of the payment (discounts and their conditions).
 */
@Serializable
class PayuOfferDetails : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayuOfferDetails> = object : Parcelable.Creator<PayuOfferDetails> {
            override fun createFromParcel(parcel: Parcel) = PayuOfferDetails()

            override fun newArray(size: Int): Array<PayuOfferDetails?> = arrayOfNulls(size)
        }
    }
}
