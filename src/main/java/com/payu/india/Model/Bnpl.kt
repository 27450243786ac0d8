/*
 * A kotlinx-serializable Parcelable type that declares no properties of its own.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * A buy-now-pay-later option.
 */
@Serializable
class Bnpl : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bnpl> = object : Parcelable.Creator<Bnpl> {
            override fun createFromParcel(parcel: Parcel) = Bnpl()

            override fun newArray(size: Int): Array<Bnpl?> = arrayOfNulls(size)
        }
    }
}
