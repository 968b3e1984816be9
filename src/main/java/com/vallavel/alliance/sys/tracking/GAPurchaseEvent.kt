/*
 * Sealed base for these purchase events, passing NoSource's abbreviation upward.
 */
package com.vallavel.alliance.sys.tracking

sealed class GAPurchaseEvent : PurchaseEvent(PurchaseEventSource.NoSource.abbreviation())
