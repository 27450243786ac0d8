/*
 * Parcelable model with nothing declared apart from the CREATOR that Android needs to rebuild it.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Result of validating an offer against the payment.
 */
@Serializable
class ValidateOfferDetails : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateOfferDetails> = object : Parcelable.Creator<ValidateOfferDetails> {
            // The parcel is ignored; the result is always a fresh instance from the no-argument
            // constructor.
            override fun createFromParcel(parcel: Parcel) = ValidateOfferDetails()

            override fun newArray(size: Int): Array<ValidateOfferDetails?> = arrayOfNulls(size)
        }
    }
}
