/*
 * Holds three message lists with hand-written value equality. The constructor parameters are
 * copied into mutable properties by the init block, and equals, hashCode and toString all read
 * those properties. Because the properties are var, reassigning one changes the hash, so an
 * instance should not be mutated while it sits in a hashed collection.
 */
package com.elrifen.d_entity.bean

/**
 * The first parameter's name differs from the property it fills, so named arguments must use
 * payMeEntryInstructionsEntity.
 */
class InstructionMessagesEntity(
    payMeEntryInstructionsEntity: List<MessageEntity>,
    pmpOtHcPaymentAndNotification: List<AlertEntity?>,
    pmpOtDcPaymentAndNotification: List<AlertEntity?>
) {
    /**
     * Two instances are equal only when all three lists are equal, element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstructionMessagesEntity) return false
        if (payMeEntryInstructions != other.payMeEntryInstructions) return false
        if (pmpOtHcPaymentAndNotification != other.pmpOtHcPaymentAndNotification) return false
        if (pmpOtDcPaymentAndNotification != other.pmpOtDcPaymentAndNotification) return false
        return true
    }

    /**
     * Combines the same three lists that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = payMeEntryInstructions.hashCode()
        result = 31 * result + pmpOtHcPaymentAndNotification.hashCode()
        result = 31 * result + pmpOtDcPaymentAndNotification.hashCode()
        return result
    }

    override fun toString(): String {
        // The first label uses the constructor parameter name rather than the property name.
        return "InstructionMessagesEntity(" +
                "payMeEntryInstructionsEntity=${payMeEntryInstructions}, " +
                "pmpOtHcPaymentAndNotification=${pmpOtHcPaymentAndNotification}, " +
                "pmpOtDcPaymentAndNotification=${pmpOtDcPaymentAndNotification}" +
                ")"
    }

    /**
     * These have no initializer; the init block below assigns them, and it must stay after these
     * declarations to compile.
     */
    var payMeEntryInstructions: List<MessageEntity>

    var pmpOtHcPaymentAndNotification: List<AlertEntity?>

    var pmpOtDcPaymentAndNotification: List<AlertEntity?>

    init {
        this.payMeEntryInstructions = payMeEntryInstructionsEntity
        this.pmpOtHcPaymentAndNotification = pmpOtHcPaymentAndNotification
        this.pmpOtDcPaymentAndNotification = pmpOtDcPaymentAndNotification
    }
}
