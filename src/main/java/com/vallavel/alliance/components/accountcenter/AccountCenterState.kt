/*
 * Holds the account center's display state as LiveData, recomputed by update from SSO status and
 * two optional configuration components. update posts the SSO-enabled and logged-in flags, then
 * fills the two text lines from the logged-in, logged-out or default messages. Last, it takes
 * heading titles from the persona menu component. All LiveData is set with postValue, so update
 * may run off the main thread and observers receive the values later.
 */
package com.vallavel.alliance.components.accountcenter

import androidx.lifecycle.MutableLiveData
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil

class AccountCenterState {
    var loggedIn = false
    val isLoggedIn = MutableLiveData<Boolean>()
    val showMenu = MutableLiveData<Boolean>()
    val showAuth = MutableLiveData<Boolean>()
    val firstLine = MutableLiveData<String>()
    val secondLine = MutableLiveData<String>()
    var titleFirst = ""
    var titleSecond = ""

    fun update(
        authEnabled: Boolean,
        accountCenterComponent: Component?,
        personaMenuComponent: Component?
    ) {
        showAuth.postValue(SSOProvider.isSSOEnabled())
        // The plain loggedIn field is kept beside the LiveData so setupForEnabledAuth can read the
        // value at once, since postValue delivers it later.
        loggedIn = SSOProvider.ssoAuthProvider.isLoggedIn()
        isLoggedIn.postValue(loggedIn)

        if (authEnabled) {
            setupForEnabledAuth(accountCenterComponent)
        } else {
            setupNonAuthUI(accountCenterComponent)
        }

        if (personaMenuComponent != null) {
            // Missing keys keep the previous titles; the second title gets a leading space, e.g.
            // "Center" becomes " Center", so the two can be joined directly.
            titleFirst = personaMenuComponent.getStringConfiguration("account_center_heading_first") ?: titleFirst
            titleSecond = personaMenuComponent.getStringConfiguration("account_center_heading_second")?.let { " $it" } ?: titleSecond
        }
    }

    private fun setupForEnabledAuth(accountCenterComponent: Component?) {
        if (loggedIn) {
            val map = mutableMapOf(
                "user" to UserProvider.user
            )

            // Placeholders in the configured text are filled from the map, which offers the
            // current user under the key "user".
            val firstPart = ReflectionUtil.resolveParametersInString(
                accountCenterComponent?.getStringConfiguration(
                    "top_line_logged_in_message_part_1"
                ),
                map
            )
            val secondPart = ReflectionUtil.resolveParametersInString(
                accountCenterComponent?.getStringConfiguration(
                    "top_line_logged_in_message_part_2"
                ),
                map
            )
            // E.g. parts "Welcome" and "Member" with delimiter "|" give "Welcome | Member"; an
            // empty second part leaves only the first part.
            val firstLineFormatted = if (secondPart.isNotEmpty()) {
                "$firstPart ${accountCenterComponent?.getStringConfiguration(
                    "top_line_logged_in_delimiter")} $secondPart"
            } else firstPart

            firstLine.postValue(firstLineFormatted)
            secondLine.postValue(accountCenterComponent?.getStringConfiguration(
                "bottom_line_logged_in_message") ?: "My Account")
        } else {
            // The OrNull getters are used here, so a missing logged-out or default message posts
            // null instead of a fallback.
            firstLine.postValue(accountCenterComponent?.getStringConfigurationOrNull(
                "top_line_logged_out_message"))
            secondLine.postValue(accountCenterComponent?.getStringConfigurationOrNull(
                "bottom_line_logged_out_message"))
        }
    }

    private fun setupNonAuthUI(accountCenterComponent: Component?) {
        firstLine.postValue(accountCenterComponent?.getStringConfigurationOrNull(
            "top_line_default_message"))
        secondLine.postValue(accountCenterComponent?.getStringConfigurationOrNull(
            "bottom_line_default_message"))
    }
}
