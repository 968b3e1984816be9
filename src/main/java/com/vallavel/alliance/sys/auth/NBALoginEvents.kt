package com.vallavel.alliance.sys.auth

/**
 * NBA login event metadata from the Auth0 ID token.
 *
 * @property accountCreated Whether a new account was created during this login.
 */
data class NBALoginEvents(val accountCreated: Boolean?)
