package com.vallavel.alliance.sys.personalizer

import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.admin.AppInfoManifestDataContainer
import com.vallavel.alliance.data.admin.PersonalizationTag
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.AppPropertiesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Provider for personalization rules tags.
 */
object RulesTagProvider {

    /**
     * Evaluates the manifest's personalization rules and stores the resulting tags in UserProvider
     * and the user document.
     * 
     * Clears the tags if the manifest contains no personalization rules.
     */
    fun fetchAndUpdateRulesTags() {
        // Run rule mapping and evaluation on a background thread
        CoreModule.applicationScope.launch(Dispatchers.Default) {
            val manifestData = AdminDataProvider.adminManifestDataContainer.manifestData.value
            val adminRules = manifestData?.personalizationRules
            
            // Convert admin rules to PersonalizerRule format
            val rules = PersonalizerModelMapper.toPersonalizerRules(adminRules)
            
            // If no rules, clear tags and return early
            if (rules.isEmpty()) {
                // Clearing here on Main, as in the normal update, keeps tags from earlier rules
                // from surviving once the manifest has none.
                withContext(Dispatchers.Main) {
                    UserProvider.rulesTags = emptyList()
                    AppPropertiesHelper.updateRuleTags(emptyList())
                }
                return@launch
            }
            
            // Evaluate rules against user data
            val evaluationResult = RulesEngine.evaluateRules(
                rules = rules,
                user = UserProvider.mergedUserData
            )
            
            // Generate tag objects
            val tags = RulesEngine.generateRuleTagsAndTitles(
                ruleResults = evaluationResult,
                rules = rules
            ).map { PersonalizationTag(it.title, it.tag) }
            
            // Hop back to Main only for the final state mutation
            withContext(Dispatchers.Main) {
                // Both writes to rulesTags in this provider happen on Main, while mapping and
                // evaluation above stay on Default.
                UserProvider.rulesTags = tags
                AppPropertiesHelper.updateRuleTags(tags.map { it.tag })
            }
        }
    }
}
