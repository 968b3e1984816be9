/*
 * Converts admin data models into personalizer input types, and writes personalizer results back
 * onto copies of the original models. The forward functions turn null inputs into empty lists and
 * fill missing strings with empty strings. They share private helpers for menu items, rule refs
 * and schedule refs. The reverse functions pair each original with a personalized entry by
 * identity: lookup key plus group uuid for components, and id for menu items. Each personalized
 * entry is used at most once, in order, and originals with no match pass through unchanged.
 * Navigations and configurations inside a matched component are paired by list position.
 */
package com.vallavel.alliance.sys.personalizer

import com.vallavel.alliance.data.admin.AppliedRuleModel
import com.vallavel.alliance.data.admin.AppliedScheduleModel
import com.vallavel.alliance.data.admin.ComponentModel
import com.vallavel.alliance.data.admin.ConfigurationModel
import com.vallavel.alliance.data.admin.MenuItemModel
import com.vallavel.alliance.data.admin.MenuModel
import com.vallavel.alliance.data.admin.NavigationModel
import com.vallavel.alliance.data.admin.PersonalizationConditionModel
import com.vallavel.alliance.data.admin.PersonalizationRule
import com.vallavel.alliance.data.admin.PersonalizationRulesModel
import com.vallavel.alliance.data.admin.PersonalizationSchedule
import com.vallavel.alliance.data.admin.PersonalizationScheduleModel

/**
 * Pure mapping functions between SDK model data classes and personalizer types.
 *
 * One-way (SDK → personalizer): [toPersonalizerRules], [toPersonalizerSchedules],
 *   [toPersonalizerComponents], [toPersonalizerMenuItems].
 *
 * Round-trip (SDK → personalizer → SDK): [toComponentModels], [toMenuModel] — apply the
 *   personalized output back onto the original SDK models, keeping all other fields.
 */
internal object PersonalizerModelMapper {

    // ── Forward: SDK model → Personalizer types ───────────────────────────────

    fun toPersonalizerRules(model: PersonalizationRulesModel?): List<PersonalizerRule> =
        model?.data?.map { rule ->
            PersonalizerRule(
                id = rule.id.toString(),
                title = rule.title,
                conditions = rule.conditions.map { c ->
                    PersonalizerCondition(
                        leftOperand = c.left_operand,
                        leftOperandType = c.left_operand_type,
                        conditionOperator = c.condition_operator,
                        rightOperand = c.right_operand,
                        conditionConnector = c.condition_connector,
                    )
                },
            )
        } ?: emptyList()

    /**
     * A null model or null data gives an empty list. A null name, schedule type or persona lookup
     * key becomes "". The epoch fields are widened to Double and stay null when absent.
     */
    fun toPersonalizerSchedules(model: PersonalizationScheduleModel?): List<PersonalizerSchedule> =
        model?.data?.map { s ->
            PersonalizerSchedule(
                id = s.id.toString(),
                name = s.name ?: "",
                scheduleType = s.schedule_type ?: "",
                personaLookupKey = s.persona_lookup_key ?: "",
                startsAtEpoch = s.starts_at_epoch?.toDouble(),
                endsAtEpoch = s.ends_at_epoch?.toDouble(),
            )
        } ?: emptyList()

    /**
     * Configurations without cast_value_as default to "string". Null rules or schedules stay null
     * rather than becoming empty lists, while null menu_items become an empty mutable list.
     */
    fun toPersonalizerComponents(components: List<ComponentModel>?): List<PersonalizerComponent> =
        components?.map { comp ->
            PersonalizerComponent(
                lookupKey = comp.lookup_key,
                groupUuid = comp.group_uuid,
                name = comp.name ?: "",
                configurations = comp.configurations.map { config ->
                    PersonalizerConfiguration(
                        systemName = config.system_name,
                        value = config.value,
                        castValueAs = config.cast_value_as ?: "string",
                        rules = config.rules?.map { r -> toRuleRef(r) },
                        schedules = config.schedules?.map { s -> toScheduleRef(s) },
                    )
                }.toMutableList(),
                navigations = comp.navigations.map { nav ->
                    PersonalizerNavigation(
                        type = nav.type,
                        menuItems = nav.menu_items
                            ?.map { mi -> toPersonalizerMenuItem(mi) }
                            ?.toMutableList() ?: mutableListOf(),
                    )
                }.toMutableList(),
            )
        } ?: emptyList()

    /**
     * Each item goes through toPersonalizerMenuItem, which also recurses into sub menu items.
     */
    fun toPersonalizerMenuItems(menuItems: List<MenuItemModel>?): List<PersonalizerMenuItem> =
        menuItems?.map { toPersonalizerMenuItem(it) } ?: emptyList()

    // ── Reverse: Personalizer output → SDK model ─────────────────────────────

    /**
     * Apply menu item hidden states and configuration value changes from [personalized]
     * back onto [original], returning new [ComponentModel] instances with all other
     * fields copied unchanged.
     *
     * Matches by [ComponentModel.lookup_key] and [ComponentModel.group_uuid]; components
     * sharing the same identity are matched in order.
     */
    fun toComponentModels(
        original: List<ComponentModel>,
        personalized: List<PersonalizerComponent>,
    ): List<ComponentModel> {
        // Build a lookup map; duplicate keys resolve greedily (first match wins, removed from pool).
        val pool = personalized.groupBy { componentIdentityKey(it.lookupKey, it.groupUuid) }
            .mapValues { it.value.toMutableList() }
            .toMutableMap()

        // Example: originals A, A, B with personalized A1, A2 gives A←A1, A←A2, and B unchanged
        // because B has no pool entry. An original whose pool list is already drained is also
        // returned as is.
        return original.map { model ->
            val match = pool[componentIdentityKey(model.lookup_key, model.group_uuid)]
                ?.let { list -> if (list.isEmpty()) null else list.removeAt(0) }
                ?: return@map model

            // Navigations are paired by index, not by type. Original navigations beyond the
            // personalized count are kept unchanged, and extra personalized navigations are
            // ignored.
            val updatedNavigations = model.navigations.mapIndexed { i, nav ->
                val enav = match.navigations.getOrNull(i)
                // A navigation whose menu_items is null keeps null, because applyMenuItemChanges
                // returns null for a null original.
                if (enav != null) nav.copy(menu_items = applyMenuItemChanges(nav.menu_items, enav.menuItems))
                else nav
            }
            // Copy each personalized configuration value back by index; all other
            // configuration fields are kept from the original model.
            val updatedConfigurations = model.configurations.mapIndexed { index, config ->
                val pConfig = match.configurations.getOrNull(index) ?: return@mapIndexed config
                // Only the value is replaced. It is stored as its toString() text, and a null
                // personalized value sets the value to null.
                config.copy(value = pConfig.value?.toString())
            }
            // Every other field of the component comes from the original through copy.
            model.copy(configurations = updatedConfigurations, navigations = updatedNavigations)
        }
    }

    /**
     * Apply personalized menu item changes back onto [original],
     * returning a new [MenuModel] with all other fields copied unchanged.
     */
    fun toMenuModel(original: MenuModel, personalized: List<PersonalizerMenuItem>): MenuModel =
        original.copy(menu_items = applyMenuItemChanges(original.menu_items, personalized))

    // ── Private helpers ───────────────────────────────────────────────────────

    private fun toPersonalizerMenuItem(item: MenuItemModel): PersonalizerMenuItem =
        PersonalizerMenuItem(
            id = item.id,
            lookupKey = item.lookup_key ?: "",
            label = item.label ?: "",
            deepLink = item.deep_link ?: "",
            iconIdentifier = item.icon_identifier ?: "",
            iconIsLarge = item.icon_is_large,
            position = item.position,
            isHidden = item.is_hidden,
            rules = item.rules?.map { r -> toRuleRef(r) },
            schedules = item.schedules?.map { s -> toScheduleRef(s) },
            subMenuItems = item.sub_menu_items
                ?.map { mi -> toPersonalizerMenuItem(mi) }
                ?.toMutableList() ?: mutableListOf(),
        )

    /**
     * Converts an applied rule into a ref with a string id and an action map.
     */
    private fun toRuleRef(rule: AppliedRuleModel): PersonalizationRuleRef {
        // The map only gets keys whose source field is non-null, so absent fields are left out
        // rather than stored as null. Example: is_hidden true and value null give {"isHidden" to
        // true}.
        val actionValue = mutableMapOf<String, Any>()
        rule.action.is_hidden?.let { actionValue["isHidden"] = it }
        rule.action.value?.let { actionValue["value"] = it }
        return PersonalizationRuleRef(
            id = rule.id.toString(),
            name = rule.name,
            position = rule.position,
            negateRule = rule.negate_rule,
            action = actionValue,
        )
    }

    /**
     * Only the id, as a string, and the name are carried into the ref.
     */
    private fun toScheduleRef(schedule: AppliedScheduleModel): PersonalizationScheduleRef =
        PersonalizationScheduleRef(id = schedule.id.toString(), name = schedule.name)

    /**
     * Pair equality compares both parts, so a null group uuid is its own key. The same lookup key
     * with different group uuids never matches.
     */
    private fun componentIdentityKey(lookupKey: String, groupUuid: String?): Pair<String, String?> =
        lookupKey to groupUuid

    /**
     * Recursively overlay hidden states from [personalized] onto [original],
     * matching items by [MenuItemModel.id].
     */
    private fun applyMenuItemChanges(
        original: List<MenuItemModel>?,
        personalized: List<PersonalizerMenuItem>,
    ): List<MenuItemModel>? {
        // A null original list stays null even when personalized items exist.
        original ?: return null
        // The pool is keyed by id, and duplicate ids are consumed in list order. Personalized
        // items whose id is absent from the original list are dropped, so no item is ever added.
        val pool = personalized.groupBy { it.id }.mapValues { it.value.toMutableList() }.toMutableMap()
        return original.map { model ->
            val pItem = pool[model.id]
                ?.let { list -> if (list.isEmpty()) null else list.removeAt(0) }
                ?: return@map model
            // Only is_hidden and the sub items come from the personalized item; label, position
            // and other changes are ignored. Recursion follows the original's nesting, so a null
            // sub_menu_items list stays null.
            model.copy(
                is_hidden = pItem.isHidden,
                sub_menu_items = applyMenuItemChanges(model.sub_menu_items, pItem.subMenuItems),
            )
        }
    }
}
