/*
 * Maps components to personalizer models and back. Values changed on the personalized side must
 * land on the component they came from, even when two components share a lookup key and differ
 * only by group. A component with no personalized counterpart comes back as the same instance.
 */
package com.vallavel.alliance.sys.personalizer

import com.vallavel.alliance.data.admin.ComponentModel
import com.vallavel.alliance.data.admin.ConfigurationModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class PersonalizerModelMapperTest {

    private fun component(key: String, group: String?, value: String) = ComponentModel(
        lookup_key = key,
        group_uuid = group,
        configurations = listOf(ConfigurationModel(system_name = "title", value = value))
    )

    @Test
    fun personalizedValuesGoBackOntoTheComponentsTheyCameFrom() {
        val original = listOf(component("news", null, "News"), component("news", "g1", "Team News"), component("shop", null, "Shop"))
        val personalized = PersonalizerModelMapper.toPersonalizerComponents(original)
        // The two news components differ only by group, so the mapping back must keep them apart.
        personalized[0].configurations[0].value = "Headlines"
        // An Int value is written back as the string "3".
        personalized[1].configurations[0].value = 3

        // "shop" has no personalized counterpart, so it comes back as the same instance.
        val result = PersonalizerModelMapper.toComponentModels(original, personalized.dropLast(1))

        assertEquals(listOf("Headlines", "3", "Shop"), result.map { it.configurations[0].value })
        assertSame(original[2], result[2])
    }
}
