/*
 * Parcelable model whose body holds only CREATOR for Android's parceling.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * A UPI payment option (collect, intent or a specific app).
 */
@Serializable
class Upi : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Upi> = object : Parcelable.Creator<Upi> {
            override fun createFromParcel(parcel: Parcel) = Upi()

            override fun newArray(size: Int): Array<Upi?> = arrayOfNulls(size)
        }
    }
}
