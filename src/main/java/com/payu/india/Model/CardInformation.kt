/*
 * Declares a Parcelable, kotlinx-serializable model that has no properties of its own and is
 * rebuilt from a parcel as a blank object.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * BIN information of a card (issuer, type, domestic or not).
 */
@Serializable
class CardInformation : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardInformation> = object : Parcelable.Creator<CardInformation> {
            // Nothing is read from the parcel, so every unparcelled object is a fresh, empty
            // instance.
            override fun createFromParcel(parcel: Parcel) = CardInformation()

            override fun newArray(size: Int): Array<CardInformation?> = arrayOfNulls(size)
        }
    }
}
