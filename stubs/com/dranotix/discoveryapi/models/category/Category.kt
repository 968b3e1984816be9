// Stand-in for the ticketing SDK's discovery category (com.dranotix.discoveryapi.models.category).
package com.dranotix.discoveryapi.models.category

data class Category(val name: String?)
