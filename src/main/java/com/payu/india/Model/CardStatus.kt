/*
 * A serializable, parcelable model type that carries no state declared here.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Up/down status of an issuing bank.
 */
@Serializable
class CardStatus : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardStatus> = object : Parcelable.Creator<CardStatus> {
            // The parcel is ignored, and a new blank object is returned each time.
            override fun createFromParcel(parcel: Parcel) = CardStatus()

            override fun newArray(size: Int): Array<CardStatus?> = arrayOfNulls(size)
        }
    }
}
