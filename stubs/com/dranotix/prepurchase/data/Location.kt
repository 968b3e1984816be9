// Stand-in for the ticketing SDK's pre-purchase location (com.dranotix.prepurchase.data).
package com.dranotix.prepurchase.data

data class Location(val latitude: Double, val longitude: Double)
