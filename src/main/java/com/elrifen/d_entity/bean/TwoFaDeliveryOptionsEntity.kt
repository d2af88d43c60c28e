/*
 * Two-factor delivery option whose equality and hash use only its type, source and masked value.
 * Options that differ only in flags, list position or verification therefore count as the same
 * entry.
 */
package com.elrifen.d_entity.bean

import java.util.Objects

data class TwoFaDeliveryOptionsEntity(
    var deliveryMethodType: String,
    val deliveryMethodSourceID: String?,
    val maskedValue: String?,
    val isOidc: Boolean = false,
    val listIndex: Int? = null,
    val isVoiceCall: Boolean = false) {

    /**
     * This is declared outside the constructor, so copy() resets it to false and the generated
     * toString leaves it out.
     */
    var verified: Boolean = false

    // Equality only considers the method type, source and masked value.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as TwoFaDeliveryOptionsEntity
        return deliveryMethodType == other.deliveryMethodType &&
            deliveryMethodSourceID == other.deliveryMethodSourceID &&
            maskedValue == other.maskedValue
    }

    override fun hashCode(): Int {
        // This hashes exactly the three fields that equals compares, so equal options share a hash
        // code in sets and maps.
        return Objects.hash(deliveryMethodType, deliveryMethodSourceID, maskedValue)
    }

    companion object
}
