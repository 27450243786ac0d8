/*
 * Parcelable model with no body beyond CREATOR, which Android's Parcel uses to rebuild instances.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Balance and status of a Sodexo meal card.
 */
@Serializable
class SodexoCardInfo : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SodexoCardInfo> = object : Parcelable.Creator<SodexoCardInfo> {
            // Nothing is read from the parcel; the result is always a fresh default instance.
            override fun createFromParcel(parcel: Parcel) = SodexoCardInfo()

            override fun newArray(size: Int): Array<SodexoCardInfo?> = arrayOfNulls(size)
        }
    }
}
