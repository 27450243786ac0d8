/*
 * Declares a serializable Parcelable type without properties of its own, unparcelled as a new
 * empty instance.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Currency lookup result of a multi-currency payment.
 */
@Serializable
class LookupDetails : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LookupDetails> = object : Parcelable.Creator<LookupDetails> {
            // Nothing is consumed from the parcel, and a fresh blank object is returned.
            override fun createFromParcel(parcel: Parcel) = LookupDetails()

            override fun newArray(size: Int): Array<LookupDetails?> = arrayOfNulls(size)
        }
    }
}
