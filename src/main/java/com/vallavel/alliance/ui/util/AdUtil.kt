/*
 * Keeps one shared flag saying whether personalized ads must be blocked, and uses it to shape IMA
 * ad request URIs. initForPrivacy registers a privacy observer under the "google_ads" key, and
 * that observer's callback is the only writer of the flag. generateIMAUri reads the flag and, when
 * blocking, adds restriction parameters to the ad URL. Until initForPrivacy has run and a status
 * has been delivered, the flag stays false and URIs pass through unchanged.
 */
package com.vallavel.alliance.ui.util

import android.net.Uri
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.UriProvider
import java.net.URISyntaxException
import timber.log.Timber

object AdUtil {

    /**
     * Starts false, so personalized ads are allowed until the observer reports a status of 0.
     */
    private var blockPersonalizedAds = false

    fun initForPrivacy() {
        // When the environment does not include Google ads, no observer is registered and the flag
        // keeps its default for the life of the process.
        if (CoreModule.env.includes.googleAds) {
            AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates(
                "google_ads", object : PrivacySettingObserver {
                    override fun onPrivacySettingChanged(status: Int) {
                        LogStash.d(
                            "Updating Consent Status for google_ads to $status",
                            "AdUtil.kt", "onPrivacySettingChanged",
                            "system.onetrust", "Consent Updated", "system.onetrust")
                        // A status of 0 means consent was not given
                        blockPersonalizedAds = status == 0
                    }

                    // Derived from the same flag the callback sets, so it always mirrors the last
                    // status received.
                    override fun getCurrentSDKPrivacyStatus(): String {
                        return if (blockPersonalizedAds) "NO" else "YES"
                    }
                })
        }
    }

    fun shouldBlockPersonalizedAds() : Boolean {
        return blockPersonalizedAds
    }

    /**
     * Returns the parsed URL, or null only when a URISyntaxException is thrown; when blocking,
     * rdp=1 is always added and us_privacy only if one exists.
     */
    fun generateIMAUri(url: String): Uri? {
        return try {
            if (shouldBlockPersonalizedAds()) {
                return UriProvider.addQueryParameters(
                    Uri.parse(url), mutableMapOf(
                        "rdp" to "1"
                    ).apply {
                        val usPrivacyString = AlliancePrivacyUtil.getUSPrivacyString()
                        // A null US privacy string is simply omitted rather than sent empty.
                        usPrivacyString?.let { put("us_privacy", it) }
                    })
            } else {
                Uri.parse(url)
            }
        } catch (e: URISyntaxException) {
            Timber.v("Invalid vast ad url")
            return null
        }
    }

}
