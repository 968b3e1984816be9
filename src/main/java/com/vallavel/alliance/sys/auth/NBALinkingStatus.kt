/*
 * Carries the account linking flags used to choose an OIDC flow scenario.
 */
package com.vallavel.alliance.sys.auth

/**
 * Null optional flags count as false when the scenario is chosen.
 */
data class NBALinkingStatus(
    val linked: Boolean,
    val attemptedLinking: Boolean?,
    val linkingSucceeded: Boolean?, 
    val wentThroughProviderFrontDoorFlow: Boolean?
)
