/*
 * Parcelable model; aside from CREATOR it declares nothing, so unparcelling gives a new default
 * instance.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Details of a tokenised card.
 */
@Serializable
class TokenisedCardDetail : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenisedCardDetail> = object : Parcelable.Creator<TokenisedCardDetail> {
            // The parcel argument goes unread; each call builds a new instance with the
            // no-argument constructor.
            override fun createFromParcel(parcel: Parcel) = TokenisedCardDetail()

            override fun newArray(size: Int): Array<TokenisedCardDetail?> = arrayOfNulls(size)
        }
    }
}
