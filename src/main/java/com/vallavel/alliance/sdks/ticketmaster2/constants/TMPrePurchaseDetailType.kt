/*
 * The type travels by name, so renaming a constant changes the extra's value.
 */
package com.vallavel.alliance.sdks.ticketmaster2.constants

/** Which pre-purchase page TicketmasterPrePurchaseActivity opens; passed by name in the "tm_detail_type" extra. */
enum class TMPrePurchaseDetailType {
    ATTRACTION,
    VENUE
}
