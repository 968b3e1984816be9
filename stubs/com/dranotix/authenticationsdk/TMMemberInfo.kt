// Stand-in for the ticketing SDK's member profile and login result types (com.dranotix.authenticationsdk).
package com.dranotix.authenticationsdk

import android.os.Parcel
import android.os.Parcelable

data class TMMemberInfo(
    val archticsMember: ArchticsMember? = null,
    val hostMember: HostMember? = null,
    val sportXRMember: SportXRMember? = null,
) {
    data class ArchticsMember(val memberId: String?, val firstName: String?, val lastName: String?, val email: String?)
    data class HostMember(val memberId: String?, val firstName: String?, val lastName: String?, val email: String?)
    data class SportXRMember(val firstName: String?, val lastName: String?, val email: String?)
}

class AccessTokenData(val archticsAccessToken: String = "") : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(archticsAccessToken)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessTokenData> {
            override fun createFromParcel(source: Parcel) = AccessTokenData(source.readString() ?: "")
            override fun newArray(size: Int) = arrayOfNulls<AccessTokenData>(size)
        }
    }
}
