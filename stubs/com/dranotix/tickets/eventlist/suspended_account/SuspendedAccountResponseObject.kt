// Stand-in for the ticketing SDK's suspended-account error body (com.dranotix.tickets.eventlist.suspended_account).
package com.dranotix.tickets.eventlist.suspended_account

import org.json.JSONException
import org.json.JSONObject

data class SuspendedAccountResponseObject(val supportPhone: String?, val supportEmail: String?) {
    companion object {
        /** Null when [json] is null or not a JSON object. */
        fun fromJson(json: String?): SuspendedAccountResponseObject? = try {
            json?.let { JSONObject(it) }?.let {
                SuspendedAccountResponseObject(it.optString("supportPhone").ifEmpty { null }, it.optString("supportEmail").ifEmpty { null })
            }
        } catch (e: JSONException) {
            null
        }
    }
}
