// Stand-in for the Blaze SDK's analytics enum WidgetType (com.ixsafen.blazesdk, not downloadable): the project reads no constant, only its Parcelable form.
package com.ixsafen.blazesdk.analytics.enums

import android.os.Parcel
import android.os.Parcelable

enum class WidgetType : Parcelable {
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetType> = object : Parcelable.Creator<WidgetType> {
            override fun createFromParcel(parcel: Parcel): WidgetType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<WidgetType?> = arrayOfNulls(size)
        }
    }
}
