/*
 * Holds two optional error messages used when choosing a benefit month, with equality, hashing and
 * text built from both messages.
 */
package com.elrifen.d_entity.bean

class SelectBenefitMonthErrorMessages(
    private val noBalanceMessage: MessageEntity?,
    private val olderThanSixMonthsMessage: MessageEntity?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectBenefitMonthErrorMessages) return false
        if (noBalanceMessage != other.noBalanceMessage) return false
        if (olderThanSixMonthsMessage != other.olderThanSixMonthsMessage) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for null, so two null messages hash to 0 * 31 + 0 =
        // 0.
        return noBalanceMessage.hashCode() * 31 + olderThanSixMonthsMessage.hashCode()
    }

    override fun toString(): String {
        return "SelectBenefitMonthErrorMessagesEntity(noBalanceMessage=" + noBalanceMessage +
                ", olderThanSixMonthsMessage=" + olderThanSixMonthsMessage + ")"
    }
}
