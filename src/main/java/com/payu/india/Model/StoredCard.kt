package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * A card saved against the user credentials, as listed in the payment-related-details reply.
 */
@Serializable
class StoredCard : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoredCard> = object : Parcelable.Creator<StoredCard> {
            override fun createFromParcel(parcel: Parcel) = StoredCard()

            override fun newArray(size: Int): Array<StoredCard?> = arrayOfNulls(size)
        }
    }
}
