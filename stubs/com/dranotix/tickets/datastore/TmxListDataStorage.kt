// Stand-in for the ticketing SDK's cached lists (com.dranotix.tickets.datastore), held in memory by file name.
package com.dranotix.tickets.datastore

class TmxListDataStorage<T> {
    val files = mutableMapOf<String, List<T>>()

    fun getLatestKnownDataFromLocalFile(fileName: String): List<T>? = files[fileName]
}
