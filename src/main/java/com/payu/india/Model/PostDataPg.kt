/*
 * Holds a status string, result string and integer code, parcelled as two strings then an int;
 * Creator must read them in that same order.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

@Serializable
data class PostDataPg(
    private val status: String = "",
    private val result: String = "",
    private val code: Int = 0
) : CommonParcelable() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        out.writeString(result)
        out.writeInt(code)
    }

    class Creator : Parcelable.Creator<PostDataPg> {
        override fun createFromParcel(parcel: Parcel): PostDataPg {
            // The !! throws NullPointerException if either string slot is null; writeToParcel
            // writes only non-null properties, so its own output never does.
            return PostDataPg(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(i: Int): Array<PostDataPg?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostDataPg> = Creator()
    }
}
