/*
 * Applies personalization results in place: each configuration's value and each menu item's hidden
 * flag, down through sub-menus, is set from the action of the first matching rule. Both paths go
 * through applyPersonalizationActions, which checks schedules, orders rules by position and passes
 * the winning rule to a callback that does the mutation. Callers must supply ruleResults keyed by
 * rule id beforehand, and results are seen only through the mutated objects.
 */
package com.vallavel.alliance.sys.personalizer

/**
 * Engine for resolving personalization actions from evaluated rule results.
 */
object PersonalizationEngine {

    private val log: PersonalizerLog
        get() = PersonalizerLog

    /**
     * Evaluate personalizations for all components and their child entities.
     */
    fun evaluateComponentPersonalizations(
        ruleResults: Map<String, Boolean>,
        schedules: List<PersonalizerSchedule>,
        components: List<PersonalizerComponent>
    ) {
        log.i("Evaluating component personalizations for ${components.size} components", "personalization_applied")

        // Components are handled in list order, configurations before navigations, and each
        // configuration resolves on its own rules only.
        components.forEach { component ->
            log.d("Processing component '${component.name}' (${component.lookupKey}): ${component.configurations.size} configurations, ${component.navigations.size} navigations", "personalization_applied")

            component.configurations.forEach { config ->
                applyPersonalizationActions(
                    config.rules, config.schedules, ruleResults, schedules
                ) { matchingRule ->
                    val value = matchingRule.action["value"]
                    // Action values are non-null, so null here means the action has no "value" key
                    // and the configuration keeps its current value.
                    if (value != null) {
                        log.d("Config '${config.systemName}': value updated to '$value' by rule '${matchingRule.name}' (${matchingRule.id})", "personalization_applied")
                        config.value = value
                    }
                }
            }

            // Only top-level menu items are passed, because evaluateMenuPersonalizations descends
            // into sub-menus itself.
            component.navigations.forEach { nav ->
                evaluateMenuPersonalizations(ruleResults, schedules, nav.menuItems)
            }
        }

        log.i("Component personalizations complete", "personalization_applied")
    }

    /**
     * Recursively evaluate personalizations for menu items and their sub-menu items.
     */
    fun evaluateMenuPersonalizations(
        ruleResults: Map<String, Boolean>,
        schedules: List<PersonalizerSchedule>,
        menuItems: List<PersonalizerMenuItem>
    ) {
        menuItems.forEach { item ->
            applyPersonalizationActions(
                item.rules, item.schedules, ruleResults, schedules
            ) { matchingRule ->
                val isHidden = matchingRule.action["isHidden"]
                if (isHidden != null) {
                    // String.toBoolean is true only for "true" ignoring case, so "yes" gives
                    // false; values of any other type keep the item's current flag.
                    val hiddenValue = when (isHidden) {
                        is Boolean -> isHidden
                        is String -> isHidden.toBoolean()
                        else -> item.isHidden
                    }
                    log.d("Menu item '${item.label}' (${item.lookupKey}): isHidden=$hiddenValue by rule '${matchingRule.name}' (${matchingRule.id})", "personalization_applied")
                    item.isHidden = hiddenValue
                }
            }

            // A hidden parent does not hide or skip its children, which are checked against their
            // own rules.
            if (item.subMenuItems.isNotEmpty()) {
                evaluateMenuPersonalizations(
                    ruleResults, schedules, item.subMenuItems
                )
            }
        }
    }

    /**
     * Shared pattern for resolving a personalization action from rules + schedules.
     *
     * - Rules are evaluated in order of position, where lower numbers are evaluated first.
     * - Evaluation stops at the first rule that matches; its action is applied.
     * - If no rule matches, no action is applied.
     * - If schedules are assigned and none of them is active, the rules are not evaluated.
     */
    fun applyPersonalizationActions(
        rules: List<PersonalizationRuleRef>?,
        pzSchedules: List<PersonalizationScheduleRef>?,
        ruleResults: Map<String, Boolean>,
        schedules: List<PersonalizerSchedule>,
        applyFn: (PersonalizationRuleRef) -> Unit
    ) {
        // With no rules there is nothing to apply, so schedules are not consulted.
        if (rules.isNullOrEmpty()) return

        // No schedules means always eligible, and otherwise one active schedule is enough.
        if (!pzSchedules.isNullOrEmpty()) {
            val anyScheduleActive = pzSchedules.any { pzSchedule ->
                ScheduleEngine.evaluateSchedule(pzSchedule.id, schedules)
            }
            if (!anyScheduleActive) {
                log.d("All ${pzSchedules.size} schedules inactive, skipping ${rules.size} rules", "personalization_skipped")
                return
            }
        }

        // sortedBy is stable, so rules that share a position keep their input order.
        val sortedRules = rules.sortedBy { it.position }

        // Example: rule A has position 2 and result true, and rule B has position 1, result false
        // and negateRule true. B is checked first, its negated result is true, and A is never
        // checked.
        val matchingRule = sortedRules.find { rule ->
            val baseResult = ruleResults[rule.id]
            // A rule missing from ruleResults never matches, even when negated.
            if (baseResult == null) {
                log.v("Skipping rule '${rule.name}' (${rule.id}): no evaluation result found", "rule_evaluated")
                return@find false
            }
            val result = if (rule.negateRule) !baseResult else baseResult
            log.v("Checking rule '${rule.name}' (${rule.id}): result=$baseResult, negated=${rule.negateRule}, matches=$result", "rule_evaluated")
            result
        }

        // At most one action is applied per call, and with no match the target is left untouched.
        if (matchingRule != null) {
            log.d("Applying action from rule '${matchingRule.name}' (${matchingRule.id}), action=${matchingRule.action}", "personalization_applied")
            applyFn(matchingRule)
        } else {
            log.d("No matching rule found among ${rules.size} rules", "personalization_skipped")
        }
    }
}
