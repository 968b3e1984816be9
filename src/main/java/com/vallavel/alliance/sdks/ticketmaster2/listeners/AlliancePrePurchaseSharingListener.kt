package com.vallavel.alliance.sdks.ticketmaster2.listeners

import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener

/** The pre-purchase page's sharing listener; the app adds no sharing of its own. */
class AlliancePrePurchaseSharingListener internal constructor() : TMPrePurchaseSharingListener
