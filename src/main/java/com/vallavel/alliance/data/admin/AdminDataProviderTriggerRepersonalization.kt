/*
 * Re-runs the persona lookup only when a persona is already set, then always refreshes the rules
 * tags.
 */
package com.vallavel.alliance.data.admin

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.personalizer.RulesTagProvider

suspend fun triggerRepersonalization() {
    if (AppPersonaProvider.currentPersona.isNotEmpty()) {
        // Both callback values are ignored.
        AppPersonaProvider.getAppAndPersona(true) { app, persona -> }
    }
    RulesTagProvider.fetchAndUpdateRulesTags()
}
