/*
 * Bundles a request's URL, optional headers, post body, command, error text and status so they can
 * pass through a Parcel. writeToParcel emits the fields in a fixed order and Creator reads them
 * back in that same order, relying on Kotlin evaluating constructor arguments left to right. The
 * nullable headers map is encoded with a presence marker, so null and empty maps stay distinct
 * after a round trip.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import java.util.LinkedHashMap
import kotlinx.serialization.Serializable

@Serializable
class PayUValidateGenerateRequestModel(
    private val url: String? = null,
    private val headers: Map<String, String>? = null,
    private val postDataString: String? = null,
    private val command: String? = null,
    private val errorString: String? = null,
    private val status: Int = 0
) : CommonParcelable() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        // A 0/1 marker tells whether the headers map is present, followed by its size and entries
        if (headers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // keys.size equals the entry count, which the reader uses to know how many key/value
            // pairs follow; for {"a": "1"} the stream is 1, 1, "a", "1", while null headers give
            // just 0.
            out.writeInt(headers.keys.size)
            for ((key, value) in headers) {
                out.writeString(key)
                out.writeString(value)
            }
        }
        out.writeString(postDataString)
        out.writeString(command)
        out.writeString(errorString)
        out.writeInt(status)
    }

    class Creator : Parcelable.Creator<PayUValidateGenerateRequestModel> {
        override fun createFromParcel(parcel: Parcel): PayUValidateGenerateRequestModel {
            return PayUValidateGenerateRequestModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were written, with capacity
                    // sized for the expected count.
                    val tmpMap = LinkedHashMap<String, String>(size)
                    repeat(size) {
                        // orEmpty maps a null key or value to "", and a repeated key overwrites
                        // the earlier entry.
                        val key = parcel.readString().orEmpty()
                        val value = parcel.readString().orEmpty()
                        tmpMap[key] = value
                    }
                    tmpMap
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
            )
        }

        override fun newArray(i: Int): Array<PayUValidateGenerateRequestModel?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayUValidateGenerateRequestModel> = Creator()
    }
}
