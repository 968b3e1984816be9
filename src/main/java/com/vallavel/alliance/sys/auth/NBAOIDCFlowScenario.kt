package com.vallavel.alliance.sys.auth

/**
 * Enumeration of NBA OIDC authentication flow outcomes.
 */
enum class NBAOIDCFlowScenario(val message: String) {
    // Exportable Ticket Flow Scenarios

    /** User pressed Access My Tickets and then Link Accounts */
    ACCESS_TICKETS_LINK_ACCOUNTS(
        "User pressed Access My Tickets and then Link Accounts",
    ),

    /** User pressed Access My Tickets and then Link Different NBA ID */
    ACCESS_TICKETS_LINK_DIFFERENT_NBA_ID(
        "User pressed Access My Tickets and then Link Different NBA ID",
    ),

    /** User pressed Access My Tickets and then Link Account Later */
    ACCESS_TICKETS_LINK_ACCOUNT_LATER(
        "User pressed Access My Tickets and then Link Account Later",
    ),

    /** User pressed Access My Tickets and then Create Account */
    ACCESS_TICKETS_CREATE_ACCOUNT(
        "User pressed Access My Tickets and then Create Account",
    ),

    /** User pressed Access My Tickets and then Link Existing Account */
    ACCESS_TICKETS_LINK_EXISTING_ACCOUNT(
        "User pressed Access My Tickets and then Link Existing Account",
    ),

    /** User pressed Access My Tickets and then Create Account & Set Up Later */
    ACCESS_TICKETS_CREATE_ACCOUNT_SET_UP_LATER(
        "User pressed Access My Tickets and then Create Account & Set Up Later",
    ),

    /** User pressed Access My Tickets - TM account already linked to NBA account */
    ACCESS_TICKETS_ALREADY_LINKED(
        "User pressed Access My Tickets - TM account already linked to NBA account",
    ),

    // Direct NBA Login Flow Scenarios

    /**
     * User went through NBA authentication flow - NBA account already linked to TM Account.
     */
    NBA_FLOW_TICKETS_ALREADY_LINKED(
        "User went through NBA authentication flow - NBA account already linked to TM Account",
    ),

    /** User went through NBA authentication flow and pressed Link Account */
    NBA_FLOW_LINK_ACCOUNT(
        "User went through NBA authentication flow and pressed Link Account",
    ),

    /** User went through NBA authentication flow and pressed Link Accounts Later */
    NBA_FLOW_LINK_ACCOUNTS_LATER(
        "User went through NBA authentication flow and pressed Link Accounts Later",
    ),

    // Error and Edge Case Scenarios

    /** NBA OIDC flow completed with unknown scenario */
    UNKNOWN(
        "NBA OIDC flow completed with unknown scenario",
    ),

    /**
     * This entry has the same message text as ACCESS_TICKETS_CREATE_ACCOUNT_SET_UP_LATER, so the
     * message cannot tell the two apart. Compare the constants or their names instead of the
     * message.
     */
    ERROR_ACCESS_DENIED(
        "User pressed Access My Tickets and then Create Account & Set Up Later",
    ),
}
