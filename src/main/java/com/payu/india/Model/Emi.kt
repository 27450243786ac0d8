package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * An EMI payment option (bank and tenure) of the payment-related-details reply.
 */
@Serializable
class Emi(private val sortKey: Int = 0) : CommonParcelable() {

    /** Position of this option in the list the payment page shows (ascending). */
    fun getSortKey(): Int = sortKey

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sortKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Emi> = object : Parcelable.Creator<Emi> {
            override fun createFromParcel(parcel: Parcel) = Emi(parcel.readInt())

            override fun newArray(size: Int): Array<Emi?> = arrayOfNulls(size)
        }
    }
}
