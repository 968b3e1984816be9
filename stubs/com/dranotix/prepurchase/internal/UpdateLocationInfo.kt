// Stand-in for the ticketing SDK's pre-purchase location update (com.dranotix.prepurchase.internal).
package com.dranotix.prepurchase.internal

import com.dranotix.prepurchase.data.Location

data class UpdateLocationInfo(val location: Location?)
