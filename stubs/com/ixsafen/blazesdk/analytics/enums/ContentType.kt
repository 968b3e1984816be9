// Stand-in for the Blaze SDK's analytics enum ContentType (com.ixsafen.blazesdk, not downloadable): the project reads no constant, only its Parcelable form.
package com.ixsafen.blazesdk.analytics.enums

import android.os.Parcel
import android.os.Parcelable

enum class ContentType : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentType> = object : Parcelable.Creator<ContentType> {
            override fun createFromParcel(parcel: Parcel): ContentType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ContentType?> = arrayOfNulls(size)
        }
    }
}
