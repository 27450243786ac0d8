/*
 * Declares a Parcelable, kotlinx-serializable model with no properties of its own, recreated from
 * any parcel as a fresh empty instance.
 */
package com.payu.india.Model

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * EMI amount of one bank and tenure at its interest rate.
 */
@Serializable
class PayuEmiAmountAccordingToInterest : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayuEmiAmountAccordingToInterest> = object : Parcelable.Creator<PayuEmiAmountAccordingToInterest> {
            // Reads nothing from the parcel and returns a new blank object.
            override fun createFromParcel(parcel: Parcel) = PayuEmiAmountAccordingToInterest()

            // Gives Parcel a typed array of this size with every slot null.
            override fun newArray(size: Int): Array<PayuEmiAmountAccordingToInterest?> = arrayOfNulls(size)
        }
    }
}
