// Stand-in for the ticketing SDK's event page menu items (com.dranotix.purchase.internal.ui.webview).
package com.dranotix.purchase.internal.ui.webview

enum class TMGEDPPanelItem { SHARE, MY_TICKETS }
