/*
 * Feeds personalization rules through the admin manifest and checks which of them become the
 * user's rule tags. runWith sets the rules, seeds a stale tag and starts the fetch. It then idles
 * the main looper until the stale tag is replaced or five seconds pass. Conditions read user.app
 * values and are combined strictly left to right. Rules with no conditions, or with an unparseable
 * regex, give no tag.
 */
package com.vallavel.alliance.sys.personalizer

import android.app.Application
import android.os.Looper
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.admin.AppInfoManifestDataContainer
import com.vallavel.alliance.data.admin.PersonalizationConditionModel
import com.vallavel.alliance.data.admin.PersonalizationRule
import com.vallavel.alliance.data.admin.PersonalizationRulesModel
import com.vallavel.alliance.data.admin.PersonalizationTag
import com.vallavel.alliance.sys.user.UserProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RulesTagProviderTest {

    private fun cond(left: String, op: String, right: String, connector: String? = null, type: String = "string") =
        PersonalizationConditionModel("{{ user.app.$left }}", type, op, right, connector)

    private fun runWith(vararg rules: PersonalizationRule): List<PersonalizationTag> {
        AdminDataProvider.adminManifestDataContainer.manifestData.value =
            AppInfoManifestDataContainer(PersonalizationRulesModel(1L, rules.toList()))
        // The stale rule_0 tag is how the loop below tells that the fetch has written a new list.
        UserProvider.rulesTags = listOf(PersonalizationTag("stale", "rule_0"))
        RulesTagProvider.fetchAndUpdateRulesTags()
        val deadline = System.currentTimeMillis() + 5000
        // The loop runs while the first tag is still rule_0 and time remains. An empty result also
        // ends it, because firstOrNull is then null.
        while (UserProvider.rulesTags.firstOrNull()?.tag == "rule_0" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // On timeout the stale list comes back, which fails the assertions.
        return UserProvider.rulesTags
    }

    @Test
    fun passingRulesBecomeTheUsersRuleTags() {
        Fixtures.start()
        // badges is a string shaped like a list; array-type conditions test it with contains,
        // matching whole items, so vip passes and vi does not.
        UserProvider.updateLocalData("app", mapOf("team" to "bos", "games" to 5, "badges" to "[sth, vip]"))

        val tags = runWith(
            PersonalizationRule(1, "Boston fans", listOf(cond("team", "equals", "bos"))),
            // Left to right: (false or true) and true.
            PersonalizationRule(2, "Regulars", listOf(
                cond("team", "equals", "nyc"),
                cond("games", "greater_than", "3", "or"),
                cond("badges", "contains", "vip", "and", type = "array"),
            )),
            // (true or false) and false: no precedence of "and" over "or".
            PersonalizationRule(3, "Not this", listOf(
                cond("team", "equals", "bos"),
                cond("games", "less_than", "3", "or"),
                cond("badges", "contains", "vi", "and", type = "array"),
            )),
            PersonalizationRule(4, "No conditions"),
            PersonalizationRule(5, "Bad regex", listOf(cond("team", "contains_regex", "(")))
        )
        // Each tag pairs the rule's name with rule_ followed by its id.
        assertEquals(listOf(PersonalizationTag("Boston fans", "rule_1"), PersonalizationTag("Regulars", "rule_2")), tags)

        // With no rules, the stale tag is replaced by an empty list.
        assertEquals(emptyList<PersonalizationTag>(), runWith())
    }
}
