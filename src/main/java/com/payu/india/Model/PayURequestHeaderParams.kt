/*
 * Carries a request's date, digest, signing string and error text, each defaulting to empty, and
 * parcels them as four strings read back purely by position.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

@Serializable
data class PayURequestHeaderParams(
    private val date: String = "",
    private val digest: String = "",
    private val signingString: String = "",
    private val error: String = ""
) : CommonParcelable() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(date)
        out.writeString(digest)
        out.writeString(signingString)
        out.writeString(error)
    }

    class Creator : Parcelable.Creator<PayURequestHeaderParams> {
        override fun createFromParcel(parcel: Parcel): PayURequestHeaderParams {
            // The !! throws NullPointerException on a null slot; writeToParcel writes only the
            // non-null properties, so its own output never triggers it.
            return PayURequestHeaderParams(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(i: Int): Array<PayURequestHeaderParams?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayURequestHeaderParams> = Creator()
    }
}
