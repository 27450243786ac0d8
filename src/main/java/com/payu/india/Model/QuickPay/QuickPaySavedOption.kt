/*
 * Parcelable model with an empty body apart from CREATOR; unparcelling yields a new default
 * instance.
 */
package com.payu.india.Model.QuickPay

import android.os.Parcel
import android.os.Parcelable
import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

/**
 * A saved quick-pay option of the user.
 */
@Serializable
class QuickPaySavedOption : CommonParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickPaySavedOption> = object : Parcelable.Creator<QuickPaySavedOption> {
            // The parcel is not read; each call returns a new instance from the no-argument
            // constructor.
            override fun createFromParcel(parcel: Parcel) = QuickPaySavedOption()

            override fun newArray(size: Int): Array<QuickPaySavedOption?> = arrayOfNulls(size)
        }
    }
}
