/*
 * Parcelable model whose class body contains only the CREATOR used by Android to recreate
 * instances from a Parcel.
 */
package com.payu.india.Model.adsinformation

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Ads information returned for the payment page.
 */
@Serializable
class AdsInformationResponse : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsInformationResponse> = object : Parcelable.Creator<AdsInformationResponse> {
            // Nothing is read from the parcel, so every call returns a new default instance.
            override fun createFromParcel(parcel: Parcel) = AdsInformationResponse()

            override fun newArray(size: Int): Array<AdsInformationResponse?> = arrayOfNulls(size)
        }
    }
}
