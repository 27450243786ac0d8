/*
 * A Parcelable, kotlinx-serializable model with no declared state, rebuilt as an empty instance
 * from any parcel.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Bank branch details looked up by IFSC code.
 */
@Serializable
class IFSCCodeDetails : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IFSCCodeDetails> = object : Parcelable.Creator<IFSCCodeDetails> {
            // The parcel's contents are not read, and a fresh object is returned.
            override fun createFromParcel(parcel: Parcel) = IFSCCodeDetails()

            override fun newArray(size: Int): Array<IFSCCodeDetails?> = arrayOfNulls(size)
        }
    }
}
