@file:JvmName("NBALinkingStatusHandlerKt")

package com.vallavel.alliance.sys.auth

/**
 * Returns true when the scenario represents a linked state that should be persisted
 * for the user store (e.g. updateLinkingStatus(provider, true)).
 */
internal fun NBAOIDCFlowScenario.isLinkedForUserStore(): Boolean = when (this) {
    // Only these four scenarios store a linked state. All others, including UNKNOWN and the
    // link-later scenarios, persist not-linked.
    NBAOIDCFlowScenario.ACCESS_TICKETS_ALREADY_LINKED,
    NBAOIDCFlowScenario.ACCESS_TICKETS_LINK_ACCOUNTS,
    NBAOIDCFlowScenario.NBA_FLOW_TICKETS_ALREADY_LINKED,
    NBAOIDCFlowScenario.NBA_FLOW_LINK_ACCOUNT -> true
    else -> false
}
