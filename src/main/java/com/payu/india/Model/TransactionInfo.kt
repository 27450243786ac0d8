/*
 * Parcelable model declaring nothing but the CREATOR that Android's Parcel uses to recreate it.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Information about one transaction; written without a class header (see PayuResponsePg).
 */
@Serializable
class TransactionInfo : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionInfo> = object : Parcelable.Creator<TransactionInfo> {
            // Does not read the parcel, so each call simply returns a new default instance.
            override fun createFromParcel(parcel: Parcel) = TransactionInfo()

            override fun newArray(size: Int): Array<TransactionInfo?> = arrayOfNulls(size)
        }
    }
}
