package com.vallavel.alliance.sys.personalizer

import com.vallavel.alliance.sys.util.LiquidUtil

object RulesEngine {

    private val log: PersonalizerLog
        get() = PersonalizerLog

    /**
     * Hook that resolves template operands. By default, operands containing
     * "{{" and "}}" are rendered with LiquidUtil; anything else is returned as is.
     */
    var operandResolver: (String, Map<String, Any?>) -> String = { operand, _ ->
        if (operand.contains("{{") && operand.contains("}}")) LiquidUtil.render(operand) else operand
    }

    /**
     * Evaluates personalization rules against a user's context data.
     * A rule whose evaluation throws is recorded as failed.
     *
     * @param rules Rules to evaluate.
     * @param user Map of user properties and metrics used as operand sources.
     * @return Map of rule ID to whether the rule passed.
     */
    fun evaluateRules(
        rules: List<PersonalizerRule>,
        user: Map<String, Any?>
    ): Map<String, Boolean> {
        log.i("Evaluating ${rules.size} personalization rules", "rule_evaluated")

        // A rule that throws is recorded as false, so callers cannot tell it apart from a failing
        // rule. Duplicate rule IDs keep the last result.
        val results = rules.associate { rule ->
            val passed = try {
                evaluateRule(rule, user)
            } catch (exception: Exception) {
                log.e(
                    "Rule '${rule.title}' (${rule.id}) evaluation failed: ${exception.message}",
                    "rule_failed",
                    exception
                )
                false
            }
            rule.id to passed
        }

        val passCount = results.count { it.value }
        log.i(
            "Rules evaluation complete: $passCount/${rules.size} rules passed",
            "rule_evaluated"
        )
        return results
    }

    /**
     * Evaluates a single rule against user data. Conditions are combined strictly
     * left to right: each condition after the first is joined to the running result
     * with its connector ("or", otherwise AND).
     *
     * @param rule The rule to evaluate.
     * @param user Map of user properties, metrics, and identifiers.
     * @return True if the combined conditions pass; false if the rule has no conditions.
     */
    fun evaluateRule(
        rule: PersonalizerRule,
        user: Map<String, Any?>
    ): Boolean {
        // A rule with no conditions fails rather than passing by default.
        if (rule.conditions.isEmpty()) {
            log.d(
                "Rule '${rule.title}' (${rule.id}): no conditions, returning false",
                "rule_failed"
            )
            return false
        }

        log.d(
            "Evaluating rule '${rule.title}' (${rule.id}) with ${rule.conditions.size} conditions",
            "rule_evaluated"
        )

        // Left-to-right sequential evaluation without operator precedence.
        var result = false
        for ((index, condition) in rule.conditions.withIndex()) {
            // Only the left operand goes through the resolver. The right operand is compared as a
            // literal. Every condition is evaluated, even after the result is already settled.
            val conditionResult = evaluateCondition(
                leftOperand = resolveOperand(condition.leftOperand, user),
                leftOperandType = condition.leftOperandType,
                operator = condition.conditionOperator,
                rightOperand = condition.rightOperand
            )

            log.v(
                "Rule '${rule.title}' condition[$index]: ${condition.conditionOperator} => $conditionResult",
                "condition_evaluated"
            )

            if (index == 0) {
                result = conditionResult
            } else {
                // The first condition's connector is never read. Anything other than "or",
                // including null or "and", means AND. For false, or true, and false the result is
                // (false || true) && false = false.
                val connector = condition.conditionConnector?.trim()?.lowercase()
                when (connector) {
                    "or" -> result = result || conditionResult
                    else -> result = result && conditionResult
                }
            }
        }

        if (result) {
            log.d(
                "Rule '${rule.title}' (${rule.id}) passed",
                "rule_passed"
            )
        } else {
            log.d(
                "Rule '${rule.title}' (${rule.id}) failed",
                "rule_failed"
            )
        }

        return result
    }

    /**
     * Evaluates a single condition expression.
     *
     * @param leftOperand The left side of the comparison (resolved from user data).
     * @param leftOperandType The type of the left operand; "array" enables list matching.
     * @param operator The comparison operator.
     * @param rightOperand The right side of the comparison (literal value).
     * @return Whether the condition matches.
     */
    fun evaluateCondition(
        leftOperand: String,
        leftOperandType: String,
        operator: String,
        rightOperand: String
    ): Boolean {
        when (operator) {
            "greater_than" -> {
                // If either side is not numeric, the result is false. That makes less_than and
                // greater_than_or_equal_to both false for the same input, so they are not
                // negations of each other.
                val left = leftOperand.toDoubleOrNull() ?: return false
                val right = rightOperand.toDoubleOrNull() ?: return false
                return left > right
            }
            "greater_than_or_equal_to" -> {
                val left = leftOperand.toDoubleOrNull() ?: return false
                val right = rightOperand.toDoubleOrNull() ?: return false
                return left >= right
            }
            "less_than" -> {
                val left = leftOperand.toDoubleOrNull() ?: return false
                val right = rightOperand.toDoubleOrNull() ?: return false
                return left < right
            }
            "less_than_or_equal_to" -> {
                val left = leftOperand.toDoubleOrNull() ?: return false
                val right = rightOperand.toDoubleOrNull() ?: return false
                return left <= right
            }
            "equals" -> {
                // This is an exact, case-sensitive string comparison, identical to
                // exactly_matches. "5" and "5.0" are not equal here.
                return leftOperand == rightOperand
            }
            "exactly_matches" -> {
                return leftOperand == rightOperand
            }
            "not_equal" -> {
                return leftOperand != rightOperand
            }
            "contains" -> {
                // Array mode matches whole trimmed items only. "[a, bc]" contains "bc" but not
                // "b". The right operand is not trimmed.
                if (leftOperandType == "array") {
                    val arrayItems = parseArrayOperand(leftOperand)
                    return arrayItems.contains(rightOperand)
                }
                // In string mode, a substring match is enough.
                return leftOperand.contains(rightOperand)
            }
            "does_not_contain" -> {
                if (leftOperandType == "array") {
                    val arrayItems = parseArrayOperand(leftOperand)
                    return !arrayItems.contains(rightOperand)
                }
                return !leftOperand.contains(rightOperand)
            }
            "contains_regex" -> {
                return try {
                    // The pattern is compiled on every call. It matches anywhere in the operand
                    // unless it has anchors.
                    val regex = Regex(rightOperand)
                    regex.containsMatchIn(leftOperand)
                } catch (exception: Exception) {
                    log.e(
                        "Invalid regex pattern '$rightOperand': ${exception.message}",
                        "rule_failed",
                        exception
                    )
                    false
                }
            }
            else -> {
                log.w("Unknown condition operator: '$operator'", "rule_failed")
                return false
            }
        }
    }

    /**
     * Generates rule_{id} tags for all passing rules.
     *
     * @param ruleResults Map of rule ID to pass/fail from [evaluateRules].
     * @return List of rule tags prefixed with "rule_".
     */
    fun generateRuleTags(ruleResults: Map<String, Boolean>): List<String> {
        // Tags follow the iteration order of ruleResults. For a map from evaluateRules, this is
        // the order of the rules.
        return ruleResults.filter { it.value }
            .map { (id, _) -> "rule_$id" }
    }

    /**
     * Generates rule tags with titles for all passing rules.
     * Passing rule IDs not found in [rules] are skipped.
     *
     * @param ruleResults Map of rule ID to pass/fail from [evaluateRules].
     * @param rules The original rules list (to map IDs to titles).
     * @return List of [RuleTagAndTitle] with tag and human-readable title for each passing rule.
     */
    fun generateRuleTagsAndTitles(
        ruleResults: Map<String, Boolean>,
        rules: List<PersonalizerRule>
    ): List<RuleTagAndTitle> {
        // With duplicate IDs, the title comes from the last such rule.
        val rulesById = rules.associateBy { it.id }
        return ruleResults.filter { it.value }
            .mapNotNull { (id, _) ->
                val title = rulesById[id]?.title ?: return@mapNotNull null
                RuleTagAndTitle(tag = "rule_$id", title = title)
            }
    }

    // region Private Helpers

    /**
     * Parses an array-type operand string into a list of items.
     * Handles comma-separated values with optional bracket notation.
     */
    private fun parseArrayOperand(operand: String): List<String> {
        // Brackets are stripped only when both are present. "[a, b]" and "a,b" both give ["a",
        // "b"]. An empty operand gives [""].
        val cleaned = operand.trim().removeSurrounding("[", "]")
        return cleaned.split(",").map { it.trim() }
    }

    /**
     * Resolves an operand through [operandResolver], logging when it was changed.
     */
    private fun resolveOperand(
        operand: String,
        user: Map<String, Any?>
    ): String {
        val resolved = operandResolver(operand, user)
        // The resolved value is not logged. The log only records that the operand changed.
        if (resolved != operand) {
            log.v("Resolved template operand", "condition_evaluated")
        }
        return resolved
    }

    // endregion
}
