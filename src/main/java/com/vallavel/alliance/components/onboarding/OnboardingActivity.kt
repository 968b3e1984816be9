/*
 * Runs one onboarding screen per activity instance. It reads the remaining screen keys from
 * OnboardingUtil, shows the first one as a PitchActivity component, and routes button presses,
 * skips and permission results to handling for each screen. Almost every path ends in
 * loadNextActivity, which marks the current screen as viewed and finishes this instance. It then
 * either starts a fresh OnboardingActivity for the next screen or opens the initial persona deep
 * link. mFlow and mCurrent are set in loadComponent and read later by the handlers.
 */
package com.vallavel.alliance.components.onboarding

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import com.vallavel.alliance.sys.lifecycle.ApplicationDidFinishOnBoarding
import com.vallavel.alliance.sys.lifecycle.LifecycleEventBridge
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.sys.util.android.PermissionUtil
import com.vallavel.alliance.ui.activities.pitch.PitchActivity

import timber.log.Timber

class OnboardingActivity : PitchActivity() {
    private val LOCATION_PERMISSION_REQUEST_CODE = 1
    private val NOTIFICATION_PERMISSION_REQUEST_CODE = 2
    private var mCurrent: String? = null
    private lateinit var mFlow: List<String?>

    /**
     * When onboarding should not be shown, the persona deep link is opened before super.onCreate,
     * which still runs afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!OnboardingUtil.get().shouldShowOnboarding()) {
            OnboardingUtil.get().loadInitialPersonaDeeplink(this)
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * Refreshes mFlow as a side effect, so this must run before anything reads mFlow; returns an
     * empty string when no screens remain.
     */
    override fun getComponentLookupKey(): String {
        mFlow = OnboardingUtil.get().getRemainingScreens()
        return mFlow.firstOrNull() ?: ""
    }

    /**
     * Picker screens receive the whole remaining flow joined with a pipe, e.g.
     * [favorite_persona_selector, notification_setup] becomes
     * favorite_persona_selector|notification_setup. An empty key means nothing is left, so it
     * advances straight away.
     */
    override fun loadComponent() {
        val lookupKey = getComponentLookupKey()
        mCurrent = lookupKey

        if (lookupKey.isNotEmpty()) {
            mComponent = ComponentProvider.releaseComponent(lookupKey)

            if (mCurrent == "favorite_persona_selector") {
                OnboardingUtil.get().loadPersonaPicker(this, mFlow.joinToString("|"))
            } else if (mCurrent == "onboarding_choose_persona") {
                OnboardingUtil.get().loadChoosePersonaPicker(this, mFlow.joinToString("|"))
            } else if (mCurrent == "notification_setup_topic") {
                OnboardingUtil.get().loadNotificationTopicPicker(this, mFlow.joinToString("|"))
            } else if (mCurrent == "get_started_setup_one_trust") {
                checkPrivacyOnboarding()
            } else if (!mCurrent.isNullOrEmpty()) {
                // Other screens need no extra handling here
            } else {
                loadNextActivity()
            }
        } else {
            loadNextActivity()
        }
    }
    /**
     * When the privacy modal is shown this does not advance; only the branch without the modal
     * moves on.
     */
    private fun checkPrivacyOnboarding() {
        if (AlliancePrivacyUtil.shouldShowPrivacyModal()) {
            AlliancePrivacyUtil.showPrivacyNoticeIfRequired(this)
        }
        else {
            loadNextActivity()
        }
    }

    /**
     * Tracking runs first, so the remaining-screens check below sees the state after the current
     * screen is saved as viewed. finish() runs on both branches, so each screen lives in its own
     * activity instance.
     */
    fun loadNextActivity() {
        trackOnboardingState()

        if (OnboardingUtil.get().getRemainingScreens().isNotEmpty()) {
            startActivity(Intent(this, OnboardingActivity::class.java))
        }
        else {
            OnboardingUtil.get().loadInitialPersonaDeeplink(this)
        }

        finish()
    }

    /**
     * A null or empty mCurrent is not saved. The seen flag and ApplicationDidFinishOnBoarding are
     * set on any call made while the remaining list is empty.
     */
    private fun trackOnboardingState() {
        if (!mCurrent.isNullOrEmpty()) {
            OnboardingUtil.get().saveScreenViewed(mCurrent)
        }

        if (OnboardingUtil.get().getRemainingScreens().isEmpty()) {
            PreferenceUtil.put("has_user_seen_appintro", true)
            LifecycleEventBridge.lifecycleEvent(ApplicationDidFinishOnBoarding())
        }
    }

    private fun getLocationPermissions(): Array<String> {
        return arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Does nothing until a component is loaded. Pitch-style screens record progress and defer to
     * PitchActivity; other keys advance directly or after a permission flow.
     */
    override fun handlePrimaryButtonPress() {
        if (mComponent != null) {
            when (mComponent!!.lookupKey) {
                "onboarding_ott" -> {
                    trackOnboardingState()
                    super.handlePrimaryButtonPress()
                }
                "sso_pitch" -> {
                    trackOnboardingState()
                    super.handlePrimaryButtonPress()
                }
                "location_setup" -> {
                    // Only fine location is checked; when it is missing, both fine and coarse are
                    // requested, and onRequestPermissionsResult advances once the answer arrives.
                    if (!PermissionUtil.checkPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        OnboardingUtil.get().requestPermissions(this, getLocationPermissions(), LOCATION_PERMISSION_REQUEST_CODE)
                    } else {
                        loadNextActivity()
                    }
                }
                "notification_setup" -> {
                    // The dialog gets the notification request code and loadNextActivity as its
                    // callback, so advancing is left to the dialog or to the permission result.
                    OnboardingUtil.get().launchNotificationDialog(this, NOTIFICATION_PERMISSION_REQUEST_CODE) { this.loadNextActivity() }
                }
                "onboarding_pitch" -> {
                    trackOnboardingState()
                    super.handlePrimaryButtonPress()
                }
                "onboarding_terms" -> {
                    // handleSkipPress advances and calls finish(), but finish() does not stop this
                    // method, so the terms version is still saved.
                    handleSkipPress()
                    OnboardingUtil.get().saveTermsVersion()
                }
                else -> {
                    loadNextActivity()
                }
            }
        }
    }

    override fun handleSecondaryButtonPress() {
        if (mComponent != null) {
            when (mComponent!!.lookupKey) {
                "onboarding_ott" -> {
                    trackOnboardingState()
                    super.handleSecondaryButtonPress()
                }
                "sso_pitch" -> {
                    trackOnboardingState()
                    super.handleSecondaryButtonPress()
                }
                "onboarding_pitch" -> {
                    trackOnboardingState()
                    super.handleSecondaryButtonPress()
                }
                "onboarding_terms" -> {
                    trackOnboardingState()
                    super.handleSecondaryButtonPress()
                }
                "notification_setup_topic" -> {
                    loadNextActivity()
                }
                else -> {
                    loadNextActivity()
                }
            }
        }
    }

    /**
     * Every branch advances; only notification_setup also turns notifications off first.
     */
    override fun handleSkipPress() {
        if (mCurrent == null) {
            loadNextActivity()
        }
        else if (mCurrent == "notification_setup") {
            OnboardingUtil.get().updateNotification(this, false)
            loadNextActivity()
        }
        else {
            loadNextActivity()
        }
    }

    override fun handleTermsSkipPress(termsLink: String?) {
        PackageUtils.safeLaunchUrl(this, termsLink)
    }

    /**
     * Code 0 only logs the first result. For location, permissions and results are paired by
     * index, e.g. [FINE, COARSE] with [DENIED, GRANTED] passes [COARSE] to each notification
     * provider, and empty results give an empty list. For notifications, empty or denied results
     * disable them. All three handled codes advance afterwards.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            0 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Timber.v("Permission has been granted by user")
                }
                else {
                    Timber.v("Permission has been denied by user")
                }

                loadNextActivity()
            }
            LOCATION_PERMISSION_REQUEST_CODE -> {
                val granted: ArrayList<String> = ArrayList()
                for (i in permissions.indices) {
                    if (grantResults.size > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        granted.add(permissions[i])
                    }
                }
                for (provider in ProviderManager.getNotificationProviders()) {
                    provider.onPermissionsGranted(granted)
                }

                loadNextActivity()
            }
            NOTIFICATION_PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    OnboardingUtil.get().updateNotification(this, true)
                }
                else {
                    OnboardingUtil.get().updateNotification(this, false)
                }

                loadNextActivity()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
