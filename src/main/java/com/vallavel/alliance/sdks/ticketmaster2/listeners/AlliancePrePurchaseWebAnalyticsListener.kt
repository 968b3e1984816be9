package com.vallavel.alliance.sdks.ticketmaster2.listeners

import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener

/** The pre-purchase page's web analytics listener; the app tracks nothing from it. */
class AlliancePrePurchaseWebAnalyticsListener internal constructor() : TMPrePurchaseWebAnalyticsListener
