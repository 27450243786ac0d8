/*
 * A kotlinx-serializable, parcelable model with no fields declared, restored from a parcel as an
 * empty object.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Merchant details returned with the checkout details.
 */
@Serializable
class MerchantInfo : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantInfo> = object : Parcelable.Creator<MerchantInfo> {
            // The parcel is ignored and a new instance is built each call.
            override fun createFromParcel(parcel: Parcel) = MerchantInfo()

            override fun newArray(size: Int): Array<MerchantInfo?> = arrayOfNulls(size)
        }
    }
}
