package com.vallavel.alliance.sys.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.UriProvider

/**
 * Handler for NBA OIDC linking status from ID tokens.
 *
 * Handles redirection logic for different NBA OIDC flow scenarios:
 * - Access/Purchase Tickets through Provider Front-Door Flow
 * - NBA Front-Door Flow
 */
object NBALinkingStatusHandler {

    private const val FILE = "NBALinkingStatusHandler"

    /**
     * Handles the NBA OIDC result when ID token field is present.
     *
     * @param context Application context
     * @param idToken The ID token from the OIDC response (may be null)
     * @param redirectUri The redirect URI from the OAuth response (may contain error params)
     * @param originalUri The original URI that initiated the OAuth flow
     * @param provider The OAuth provider name
     * @param linkingMirrorProvider The Ticketmaster provider name (optional). If null, it is
     *                              resolved from [OAuthConfigProvider].
     * @return true if the scenario was handled, false otherwise
     */
    fun handleNBAOIDCResult(
        context: Context,
        idToken: String?,
        redirectUri: String?,
        originalUri: String? = null,
        provider: String,
        linkingMirrorProvider: String? = null
    ): Boolean {
        // Non-NBA providers are left untouched. Returning false tells the caller nothing was
        // handled.
        if (!NBALinkingStatusParser.isNBAProvider(provider)) {
            return false
        }

        // Check for access_denied error in redirectUri (scenario 1f)
        // This handles the case where access is denied regardless of whether idToken is present
        if (redirectUri != null && hasAccessDeniedError(redirectUri)) {
            handleAccessDeniedScenario(context, provider)
            return true
        }

        // On a parse failure no linking state is persisted, and the user goes to manage tickets
        // even if originalUri was given.
        val nbaTokenData = NBALinkingStatusParser.parse(idToken)
        if (nbaTokenData == null) {
            LogStash.e(
                message = "[NBA OIDC] Failed to parse ID token for NBA provider",
                file = FILE,
                service = "auth.oauth",
                event = "nba_oidc_result_handled"
            )
            // Fallback: redirect to manage tickets if we can't parse
            redirectToManageTickets(context)
            return true
        }

        val scenario = determineScenario(nbaTokenData.linkingStatus)
        logScenario(scenario, nbaTokenData.linkingStatus, provider)
        // An explicit argument wins over the configured mirror provider. The result can still be
        // null when neither exists.
        val resolvedLinkingMirrorProvider: String? = linkingMirrorProvider
            ?: OAuthConfigProvider.getOAuthConfigByProvider(provider)?.linkingMirrorProvider

        // Persist OAuth linking state for all scenarios:
        // linked scenarios store the linking partner (or the linked state),
        // all others persist the not-linked state.
        if (scenario.isLinkedForUserStore()) {
            when {
                // A blank mirror provider is treated like a missing one: only the linked flag is
                // stored, not a partner.
                !resolvedLinkingMirrorProvider.isNullOrBlank() ->
                    OAuthDataManager.updateLinkingPartners(
                        providerA = provider,
                        providerB = resolvedLinkingMirrorProvider,
                    )
                else ->
                    OAuthDataManager.updateLinkingStatus(
                        provider = provider,
                        linked = true,
                    )
            }
        } else {
            // Every non-linked scenario, including UNKNOWN, writes the not-linked state. A
            // previously stored linked state is therefore replaced.
            OAuthDataManager.persistNotLinkedOAuthLinkingState(provider, resolvedLinkingMirrorProvider)
        }

        // This runs after persistence, so state is stored before any screen is launched.
        redirectToOriginalUriOrTickets(context, scenario, originalUri)

        // Any NBA provider reaching this point returns true, even when no redirect happened
        // because originalUri was null.
        return true
    }

    /**
     * Redirects based on scenario:
     * - Access tickets scenarios: redirect to manage_tickets
     * - All other scenarios: redirect to originalUri when present
     */
    private fun redirectToOriginalUriOrTickets(
        context: Context,
        scenario: NBAOIDCFlowScenario,
        originalUri: String?
    ) {
        when (scenario) {
            NBAOIDCFlowScenario.ACCESS_TICKETS_LINK_ACCOUNTS,
            NBAOIDCFlowScenario.ACCESS_TICKETS_LINK_ACCOUNT_LATER,
            NBAOIDCFlowScenario.ACCESS_TICKETS_CREATE_ACCOUNT_SET_UP_LATER,
            NBAOIDCFlowScenario.ACCESS_TICKETS_ALREADY_LINKED,
            NBAOIDCFlowScenario.ACCESS_TICKETS_LINK_DIFFERENT_NBA_ID,
            NBAOIDCFlowScenario.ACCESS_TICKETS_CREATE_ACCOUNT,
            NBAOIDCFlowScenario.ACCESS_TICKETS_LINK_EXISTING_ACCOUNT -> {
                redirectToManageTickets(context)
            }

            else -> {
                // NBA front-door and UNKNOWN scenarios with no originalUri cause no navigation at
                // all.
                if (originalUri != null) {
                    redirectToOriginalUri(context, originalUri)
                }
            }
        }
    }

    /**
     * Checks if the redirectUri contains access_denied error and handles it if present.
     *
     * @param context Application context
     * @param redirectUri The redirect URI that may contain error parameters
     * @param provider The OAuth provider name
     * @return true if access_denied was detected and handled, false otherwise
     */
    fun handleAccessDeniedIfPresent(
        context: Context,
        redirectUri: String?,
        provider: String?
    ): Boolean {
        if (!NBALinkingStatusParser.isNBAProvider(provider)) {
            return false
        }
        if (redirectUri != null && hasAccessDeniedError(redirectUri)) {
            // Handled the same way as in handleNBAOIDCResult, without parsing any token or
            // persisting linking state.
            handleAccessDeniedScenario(context, provider)
            return true
        }
        return false
    }

    /**
     * Checks if the redirectUri contains access_denied error.
     *
     * @param uriString The redirect URI string to check
     * @return true if error=access_denied is present, false otherwise
     */
    fun hasAccessDeniedError(uriString: String): Boolean {
        return try {
            // Uri.parse does not reject malformed input. getQueryParameter throws on opaque URIs
            // such as "mailto:x", and the catch turns that into false. Only the first "error"
            // value is checked, and the match is case-sensitive.
            val uri = Uri.parse(uriString)
            val error = uri.getQueryParameter("error")
            error == "access_denied"
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Handles the access_denied scenario (scenario 1f).
     * Triggered when redirectUri contains error=access_denied.
     */
    private fun handleAccessDeniedScenario(context: Context, provider: String?) {
        // Access denial is reported as flow 1f using this scenario. The user is sent to manage
        // tickets, and no linking state is written on this path.
        val scenario = NBAOIDCFlowScenario.ACCESS_TICKETS_CREATE_ACCOUNT_SET_UP_LATER
        LogStash.i(
            message = scenario.message,
            file = FILE,
            service = "auth.oauth",
            event = "nba_access_denied_scenario_handled",
            extraData = mapOf(
                "scenario" to "flow1f",
                "error" to "access_denied",
                "provider" to (provider ?: "unknown")
            )
        )
        redirectToManageTickets(context)
    }

    /**
     * Determines which OIDC flow scenario we're in based on linking status attributes.
     *
     * @param linkingStatus The linking status from the ID token
     * @return The determined OIDC flow scenario
     */
    fun determineScenario(linkingStatus: NBALinkingStatus?): NBAOIDCFlowScenario {
        if (linkingStatus == null) {
            return NBAOIDCFlowScenario.UNKNOWN
        }

        val linked = linkingStatus.linked
        // Null optional flags count as false. For example, linked=true with all flags null and no
        // front-door flag gives NBA_FLOW_TICKETS_ALREADY_LINKED.
        val attemptedLinking = linkingStatus.attemptedLinking ?: false
        val linkingSucceeded = linkingStatus.linkingSucceeded ?: false
        val wentThroughProviderFrontDoor = linkingStatus.wentThroughProviderFrontDoorFlow ?: false

        // Access/Purchase Tickets through Provider Front-Door Flow
        if (wentThroughProviderFrontDoor) {
            // Combinations not listed fall to UNKNOWN. Examples are linked with a failed linking
            // attempt, and not linked with a linking attempt.
            return when {
                // Link Accounts
                linked && attemptedLinking && linkingSucceeded -> 
                    NBAOIDCFlowScenario.ACCESS_TICKETS_LINK_ACCOUNTS
                
                // Already Linked
                linked && !attemptedLinking -> 
                    NBAOIDCFlowScenario.ACCESS_TICKETS_ALREADY_LINKED
                
                // Not Linked
                !linked && !attemptedLinking -> 
                    NBAOIDCFlowScenario.ACCESS_TICKETS_LINK_ACCOUNT_LATER
                
                else -> NBAOIDCFlowScenario.UNKNOWN
            }
        }

        // NBA Front-Door Flow
        return when {
            // The branches are mutually exclusive on attemptedLinking and linkingSucceeded, so
            // their order does not change the result.
            linked && !attemptedLinking -> 
                NBAOIDCFlowScenario.NBA_FLOW_TICKETS_ALREADY_LINKED
            
            linked && attemptedLinking && linkingSucceeded -> 
                NBAOIDCFlowScenario.NBA_FLOW_LINK_ACCOUNT
            
            !linked && !attemptedLinking -> 
                NBAOIDCFlowScenario.NBA_FLOW_LINK_ACCOUNTS_LATER
            
            else -> NBAOIDCFlowScenario.UNKNOWN
        }
    }

    /**
     * Logs the determined scenario.
     */
    private fun logScenario(
        scenario: NBAOIDCFlowScenario,
        linkingStatus: NBALinkingStatus?,
        provider: String?
    ) {
        // Null optional flags are omitted rather than logged as false. The log shows the token's
        // raw values, not the defaults used for the decision.
        val metadata = mutableMapOf<String, Any>(
            "scenario" to scenario.name,
            "provider" to (provider ?: "unknown")
        )
        if (linkingStatus != null) {
            metadata["linked"] = linkingStatus.linked
            linkingStatus.attemptedLinking?.let { metadata["attemptedLinking"] = it }
            linkingStatus.linkingSucceeded?.let { metadata["linkingSucceeded"] = it }
            linkingStatus.wentThroughProviderFrontDoorFlow?.let { 
                metadata["wentThroughProviderFrontDoorFlow"] = it 
            }
        }
        LogStash.i(
            message = scenario.message,
            file = FILE,
            service = "auth.oauth",
            event = "nba_log_scenario_handled",
            extraData = metadata
        )
    }

    /**
     * Redirects the user to their original URI.
     */
    fun redirectToOriginalUri(context: Context, originalUri: String) {
        LogStash.v(
            message = "[NBA OIDC] Redirecting to Original Uri",
            file = FILE,
            service = "auth.oauth",
            event = "redirected_to_original_uri",
            extraData = mapOf(
                "originalUri" to originalUri
            )
        )

        try {
            var originalUriObject = Uri.parse(originalUri)
            // The intent uses the URI returned by removeOAuthParams. The log above records the raw
            // originalUri.
            originalUriObject = OAuthHelper.removeOAuthParams(originalUriObject)

            val intent = Intent(Intent.ACTION_VIEW, originalUriObject)

            // Preserve any bundle extras
            (context as? android.app.Activity)?.intent?.extras?.let {
                intent.putExtras(it)
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            LogStash.v(
                message = "[NBA OIDC] There was an error redirecting to the original uri",
                file = FILE,
                service = "auth.oauth",
                event = "redirected_to_original_uri",
                extraData = mapOf(
                    "originalUri" to originalUri
                ),
                throwable = e
            )
        }
    }

    /**
     * Redirects the user to the Ticketmaster Ignite manage tickets screen.
     */
    fun redirectToManageTickets(context: Context) {
        LogStash.v(
            message = "[NBA OIDC] Redirecting to Ticketmaster Ignite manage tickets screen",
            file = FILE,
            service = "auth.oauth",
            event = "redirected_to_manage_tickets"
        )

        try {
            // Use the Ticketmaster Ignite manage tickets component identifier
            val manageTicketsComponentId = "ticketmaster_ignite_manage_tickets"

            val tmManageTicketsUri = UriProvider.createComponentDeeplink(manageTicketsComponentId)
            val intent = Intent(Intent.ACTION_VIEW, tmManageTicketsUri).apply {
                // NEW_TASK allows startActivity from a non-Activity context, such as the
                // application context passed in.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failures are only logged, never rethrown. Callers such as handleNBAOIDCResult still
            // report the result as handled.
            LogStash.e(
                message = "[NBA OIDC] Failed to redirect to manage tickets: ${e.message}",
                file = FILE,
                service = "auth.oauth",
                event = "redirected_to_manage_tickets",
                throwable = e
            )
        }
    }
}
