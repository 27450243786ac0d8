/*
 * Declares a kotlinx-serializable Parcelable with no properties, restored from a parcel as a new
 * blank object.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Offers fetched for the payment.
 */
@Serializable
class FetchofferDetails : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FetchofferDetails> = object : Parcelable.Creator<FetchofferDetails> {
            // No values are read, so a round trip loses nothing but yields a fresh object.
            override fun createFromParcel(parcel: Parcel) = FetchofferDetails()

            override fun newArray(size: Int): Array<FetchofferDetails?> = arrayOfNulls(size)
        }
    }
}
