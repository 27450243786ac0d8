/*
 * Base Parcelable whose parcel constructor reads nothing and whose writeToParcel writes nothing,
 * so parcelling the base alone restores a default instance; subclasses must override writeToParcel
 * and supply their own CREATOR to carry any fields.
 */
package com.payu.india.Interfaces

import android.os.Parcel
import android.os.Parcelable

open class CommonParcelable() : Parcelable {

    constructor(parcel: Parcel) : this() {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonParcelable> {
        override fun createFromParcel(parcel: Parcel): CommonParcelable {
            return CommonParcelable(parcel)
        }

        override fun newArray(size: Int): Array<CommonParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
