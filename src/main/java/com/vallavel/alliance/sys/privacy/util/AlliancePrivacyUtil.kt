package com.vallavel.alliance.sys.privacy.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver

/**
 * Where SDKs register for consent changes. The consent platform (OneTrust) is a plug-in that
 * AllianceApp starts by class name when INCLUDE_ONETRUST_SDK is on; without it there is no notice
 * to show and no stored consent string.
 */
object AlliancePrivacyUtil {
    private val observers = mutableMapOf<String, PrivacySettingObserver>()

    fun init(context: Context) {}

    fun registerObserverForPrivacyGUIDUpdates(guid: String, observer: PrivacySettingObserver) {
        observers[guid] = observer
    }

    fun shouldShowPrivacyModal(): Boolean = false

    fun showPrivacyNoticeIfRequired(activity: FragmentActivity) {}

    fun showPrivacyPreferences(activity: FragmentActivity) {}

    fun getUSPrivacyString(): String? = null

    fun getPrivacyString(): String = ""
}
