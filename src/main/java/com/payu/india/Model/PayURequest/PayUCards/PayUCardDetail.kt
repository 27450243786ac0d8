/*
 * Holds one card's details as eight strings, each empty by default. It can be serialized with
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order, because a Parcel is read back by
 * position.
 */
package com.payu.india.Model.PayURequest.PayUCards

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Data class to store card.
 */
@Serializable
data class PayUCardDetail(
    val cardNumber: String = "",
    val bin: String = "",
    val expiry: String = "",
    val cvv: String = "",
    val issuingBank: String = "",
    val cardToken: String = "",
    val cardHash: String = "",
    val cardMask: String = ""
) : CommonParcelable() {

    /**
     * Writes the fields in constructor order. If this order changes without the same change in
     * createFromParcel, every value shifts into the wrong field, for example bin would land in
     * cardNumber.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardNumber)
        out.writeString(bin)
        out.writeString(expiry)
        out.writeString(cvv)
        out.writeString(issuingBank)
        out.writeString(cardToken)
        out.writeString(cardHash)
        out.writeString(cardMask)
    }

    class Creator : Parcelable.Creator<PayUCardDetail> {
        override fun newArray(size: Int): Array<PayUCardDetail?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the eight strings back in the order they were written. The !! on each read makes a
         * null string slot throw NullPointerException instead of building a card.
         */
        override fun createFromParcel(source: Parcel): PayUCardDetail {
            return PayUCardDetail(
                cardNumber = source.readString()!!,
                bin = source.readString()!!,
                expiry = source.readString()!!,
                cvv = source.readString()!!,
                issuingBank = source.readString()!!,
                cardToken = source.readString()!!,
                cardHash = source.readString()!!,
                cardMask = source.readString()!!
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayUCardDetail> = Creator()
    }

}
