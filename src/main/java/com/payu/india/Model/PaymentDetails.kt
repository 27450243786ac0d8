package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * One payment option (card type, bank, wallet, …) of the payment-related-details reply.
 */
@Serializable
class PaymentDetails(private val sortKey: Int = 0) : CommonParcelable() {

    /** Position of this option in the list the payment page shows (ascending). */
    fun getSortKey(): Int = sortKey

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sortKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetails> = object : Parcelable.Creator<PaymentDetails> {
            override fun createFromParcel(parcel: Parcel) = PaymentDetails(parcel.readInt())

            override fun newArray(size: Int): Array<PaymentDetails?> = arrayOfNulls(size)
        }
    }
}
