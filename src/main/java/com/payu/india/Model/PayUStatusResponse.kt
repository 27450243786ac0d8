/*
 * Status response carrying one result string, parcelled as that single string and rebuilt through
 * the parcel constructor that CREATOR calls.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PayUStatusResponse(private var result: String = "") :
    PayUBaseRespone() {

    constructor(parcel: Parcel) : this() {
        // orEmpty turns a null slot into "", so result is never null.
        result = parcel.readString().orEmpty()
    }

    /**
     * Only result is written; the inherited status and message are not, so a round trip leaves
     * them at 0 and "".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayUStatusResponse> = object :
            Parcelable.Creator<PayUStatusResponse> {
            override fun createFromParcel(parcel: Parcel): PayUStatusResponse {
                return PayUStatusResponse(parcel)
            }

            override fun newArray(size: Int): Array<PayUStatusResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
