/*
 * Carries the ad presenter screen's launch arguments across a Parcel so they can travel in an
 * Android Intent or Bundle. writeToParcel flattens the fields in a fixed sequence, and ArgsCreator
 * rebuilds an instance by reading that same sequence back. Each nullable nested object is preceded
 * by an int marker, while strings are written directly. Any change to one side's field order must
 * be mirrored on the other, or every later field is read from the wrong position.
 */
package com.ixsafen.blazesdk.ads.ima.models.args

import android.os.Parcel
import android.os.Parcelable
import com.ixsafen.blazesdk.ads.models.ui.BlazeContentExtraInfo
import com.ixsafen.blazesdk.analytics.enums.ContentType
import com.ixsafen.blazesdk.analytics.enums.WidgetType
import com.ixsafen.blazesdk.players.models.ExternalContent

/**
 * entryId and sessionId are the only non-null strings, and the reader enforces this with !!, so a
 * null written there fails on restore.
 */
data class ImaPresenterActivityArgs(
    val externalContentToShow: ExternalContent?,
    val widgetType: WidgetType?,
    val entryId: String,
    val analyticsLabelExpressionRepresentation: String?,
    val storyTitle: String?,
    val storyId: String?,
    val momentTitle: String?,
    val momentId: String?,
    val videoTitle: String?,
    val videoId: String?,
    val contentType: ContentType?,
    val sessionId: String,
    val contentExtraInfo: BlazeContentExtraInfo?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, a null widgetType writes just a 0, and the next written value is entryId.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // let is used only to bind the value; the 0 or 1 marker tells the reader whether nested
        // data follows.
        externalContentToShow.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        widgetType.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(entryId)
        // writeString accepts null for the optional strings, so they need no marker.
        dest.writeString(analyticsLabelExpressionRepresentation)
        dest.writeString(storyTitle)
        dest.writeString(storyId)
        dest.writeString(momentTitle)
        dest.writeString(momentId)
        dest.writeString(videoTitle)
        dest.writeString(videoId)
        contentType.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(sessionId)
        contentExtraInfo.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImaPresenterActivityArgs> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<ImaPresenterActivityArgs> {
        override fun createFromParcel(parcel: Parcel): ImaPresenterActivityArgs {
            // A marker of 0 yields null without invoking the nested CREATOR, so the next read
            // starts at the following field.
            return ImaPresenterActivityArgs(
                externalContentToShow = if (parcel.readInt() == 0) null else ExternalContent.CREATOR.createFromParcel(
                    parcel
                ),
                widgetType = if (parcel.readInt() == 0) null else WidgetType.CREATOR.createFromParcel(
                    parcel
                ),
                entryId = parcel.readString()!!,
                analyticsLabelExpressionRepresentation = parcel.readString(),
                storyTitle = parcel.readString(),
                storyId = parcel.readString(),
                momentTitle = parcel.readString(),
                momentId = parcel.readString(),
                videoTitle = parcel.readString(),
                videoId = parcel.readString(),
                contentType = if (parcel.readInt() == 0) null else ContentType.CREATOR.createFromParcel(
                    parcel
                ),
                sessionId = parcel.readString()!!,
                contentExtraInfo = if (parcel.readInt() == 0) null else BlazeContentExtraInfo.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        /**
         * Supplies a null-filled array of the requested size for Parcelable arrays.
         */
        override fun newArray(size: Int): Array<ImaPresenterActivityArgs?> {
            return arrayOfNulls(size)
        }
    }
}
