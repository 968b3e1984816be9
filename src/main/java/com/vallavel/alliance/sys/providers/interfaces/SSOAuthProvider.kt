package com.vallavel.alliance.sys.providers.interfaces

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vallavel.alliance.sys.auth.OAuthActivity

interface SSOAuthProvider {
    var ssoEnabled: Boolean

    fun isLoggedIn(): Boolean

    fun launchLogin(context: Context?, args: Bundle?)

    fun getSSOScreenIntent(context: Context): Intent = Intent(context, OAuthActivity::class.java)

    fun logout() {}

    fun logoutUserForInvalidAuthenticationToken() = logout()

    fun updateUserLoggedInState() {}
}
