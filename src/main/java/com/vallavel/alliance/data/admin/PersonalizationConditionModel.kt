/*
 * Describes one rule condition and flattens it into a plain key-to-value map whose keys are the
 * JSON property names.
 */
package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * One condition of a personalization rule: left operand (a user data path) of a type, an operator
 * and a right operand; condition_connector (and/or) joins it to the next condition.
 */
@Serializable
data class PersonalizationConditionModel(
    val left_operand: String,
    val left_operand_type: String,
    val condition_operator: String,
    val right_operand: String,
    val condition_connector: String? = null,
) {
    /**
     * Every key is kept even when its value is null, so the last condition of a rule, which has no
     * connector, still carries a null condition_connector entry.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "left_operand" to left_operand,
        "left_operand_type" to left_operand_type,
        "condition_operator" to condition_operator,
        "right_operand" to right_operand,
        "condition_connector" to condition_connector,
    )
}
