/*
 * Parcelable model whose class body holds only the CREATOR required by Android's parceling.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * Tax split of the transaction fee.
 */
@Serializable
class TaxSpecification : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaxSpecification> = object : Parcelable.Creator<TaxSpecification> {
            override fun createFromParcel(parcel: Parcel) = TaxSpecification()

            override fun newArray(size: Int): Array<TaxSpecification?> = arrayOfNulls(size)
        }
    }
}
