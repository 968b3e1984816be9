// Stand-in for the ticketing SDK's discovery enums (com.dranotix.discoveryapi.enums).
package com.dranotix.discoveryapi.enums

enum class TMEnvironment { Production }

enum class TMMarketDomain(val marketName: String) { US("US"), CA("CA") }
