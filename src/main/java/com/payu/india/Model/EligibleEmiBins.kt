/*
 * Declares a Parcelable, kotlinx-serializable type with no fields of its own, recreated as an
 * empty instance.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Card BINs eligible for EMI at one bank.
 */
@Serializable
class EligibleEmiBins : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EligibleEmiBins> = object : Parcelable.Creator<EligibleEmiBins> {
            // Reads nothing from the parcel and returns a fresh object.
            override fun createFromParcel(parcel: Parcel) = EligibleEmiBins()

            override fun newArray(size: Int): Array<EligibleEmiBins?> = arrayOfNulls(size)
        }
    }
}
