// Stand-in for the ticketing SDK's purchase flow values (com.dranotix.purchase.action).
package com.dranotix.purchase.action

enum class TMCheckoutEndReason { UserDismissedCheckout, CartTimerExpired, CheckoutCartError, Purchased }

enum class TMPurchaseSubPage { TicketSelection, Checkout }

enum class TMTicketSelectionEndReason { UserDismissed, CheckoutStarted }
