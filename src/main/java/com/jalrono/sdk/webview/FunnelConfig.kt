package com.jalrono.sdk.webview

import android.os.Parcel
import android.os.Parcelable

/**
 * Per-screen settings passed to WebActivity under the "WebViewFragmentConfig" extra; they win over
 * the SDK-wide ones.
 */
data class FunnelConfig(val isTopBarVisible: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isTopBarVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FunnelConfig> = object : Parcelable.Creator<FunnelConfig> {
            override fun createFromParcel(parcel: Parcel) = FunnelConfig(parcel.readInt() != 0)

            override fun newArray(size: Int): Array<FunnelConfig?> = arrayOfNulls(size)
        }
    }
}
