// Stand-in for the Blaze SDK's ExternalContent (com.ixsafen.blazesdk, not downloadable): only the Parcelable form the IMA args use.
package com.ixsafen.blazesdk.players.models

import android.os.Parcel
import android.os.Parcelable

class ExternalContent : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalContent> = object : Parcelable.Creator<ExternalContent> {
            override fun createFromParcel(parcel: Parcel): ExternalContent = ExternalContent()

            override fun newArray(size: Int): Array<ExternalContent?> = arrayOfNulls(size)
        }
    }
}
