// Stand-in for the ticketing SDK's pre-purchase value types (com.dranotix.prepurchase action/data/internal).
package com.dranotix.prepurchase.action

enum class TMPageType { ATTRACTION, VENUE }

enum class TMPrePurchaseMenuItem { SHARE }
