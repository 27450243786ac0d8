/*
 * Carries the partner token and lets Android write it into a Parcel and rebuild it through
 * CREATOR.
 */
package com.jalrono.sdk.auth

import android.os.Parcel
import android.os.Parcelable

/**
 * Auth model data.
 *
 * @property token the partner token.
 */
data class AuthData(val token: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
    }

    class Creator : Parcelable.Creator<AuthData> {
        /**
         * Reads the string in the order writeToParcel wrote it; a null string makes !! throw
         * instead of building an AuthData.
         */
        override fun createFromParcel(parcel: Parcel) = AuthData(parcel.readString()!!)

        override fun newArray(size: Int): Array<AuthData?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AuthData> = Creator()
    }
}
