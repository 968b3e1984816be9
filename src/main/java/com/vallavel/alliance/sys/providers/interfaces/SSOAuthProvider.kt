package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vallavel.alliance.components.sso.SSOActivity

interface SSOAuthProvider {
    var ssoEnabled: Boolean

    fun isLoggedIn(): Boolean

    fun launchLogin(context: Context?, args: Bundle?)

    fun getSSOScreenIntent(context: Context): Intent = Intent(context, SSOActivity::class.java)

    fun logout() {}

    fun logoutUserForInvalidAuthenticationToken() = logout()

    fun updateUserLoggedInState() {}
}
