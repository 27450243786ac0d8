/*
 * Parcelable model with no members of its own beyond the CREATOR Android needs to rebuild it from
 * a Parcel.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * One transaction of a transaction-details reply.
 */
@Serializable
class TransactionDetails : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionDetails> = object : Parcelable.Creator<TransactionDetails> {
            override fun createFromParcel(parcel: Parcel) = TransactionDetails()

            // Gives a null-filled array of the requested size, as Parcel's typed-array reading
            // expects.
            override fun newArray(size: Int): Array<TransactionDetails?> = arrayOfNulls(size)
        }
    }
}
