/*
 * Immutable record of a condition's operands, left operand type, operator and optional connector.
 */
package com.vallavel.alliance.sys.personalizer

public data class PersonalizerCondition(
    public val leftOperand: String,
    public val leftOperandType: String,
    public val conditionOperator: String,
    public val rightOperand: String,
    public val conditionConnector: String? = null
)
