/*
 * Parcelable model declaring no properties here; its CREATOR is what Android uses to recreate it
 * from a Parcel.
 */
package com.payu.india.Model.QuickPay

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * A payment option recommended for the user.
 */
@Serializable
class RecommendedOptions : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendedOptions> = object : Parcelable.Creator<RecommendedOptions> {
            override fun createFromParcel(parcel: Parcel) = RecommendedOptions()

            // Returns a null-filled array of the given size for Parcel's typed-array reading.
            override fun newArray(size: Int): Array<RecommendedOptions?> = arrayOfNulls(size)
        }
    }
}
