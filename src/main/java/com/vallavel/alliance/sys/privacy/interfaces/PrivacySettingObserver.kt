package com.vallavel.alliance.sys.privacy.interfaces

/** An SDK that follows the user's consent, registered under its consent group id. */
interface PrivacySettingObserver {
    fun onPrivacySettingChanged(status: Int)

    fun getCurrentSDKPrivacyStatus(): String

    fun onInitialPrivacySetting(status: Int) = onPrivacySettingChanged(status)
}
