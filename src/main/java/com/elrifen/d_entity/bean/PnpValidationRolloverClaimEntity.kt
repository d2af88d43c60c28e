/*
 * Mutable pair of counts with value equality over both fields.
 */
package com.elrifen.d_entity.bean

import java.util.Objects

class PnpValidationRolloverClaimEntity  {

    var claimCount = 0
    var pendingCount = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The exact-class check rejects null and other types first, so the cast below cannot fail.
        if (o == null || javaClass != o.javaClass) return false
        val that = o as PnpValidationRolloverClaimEntity
        return (claimCount == that.claimCount &&
                pendingCount == that.pendingCount)
    }

    /**
     * Hashes the same two counts that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(claimCount, pendingCount)
    }
}
