// Stand-in for the Blaze SDK's BlazeContentExtraInfo (com.ixsafen.blazesdk, not downloadable): only the Parcelable form the IMA args use.
package com.ixsafen.blazesdk.ads.models.ui

import android.os.Parcel
import android.os.Parcelable

class BlazeContentExtraInfo : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlazeContentExtraInfo> = object : Parcelable.Creator<BlazeContentExtraInfo> {
            override fun createFromParcel(parcel: Parcel): BlazeContentExtraInfo = BlazeContentExtraInfo()

            override fun newArray(size: Int): Array<BlazeContentExtraInfo?> = arrayOfNulls(size)
        }
    }
}
