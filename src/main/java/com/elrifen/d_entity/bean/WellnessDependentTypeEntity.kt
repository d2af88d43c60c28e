/*
 * Holds a wellness dependent type's code, name and eligible dependent code.
 */
package com.elrifen.d_entity.bean

data class WellnessDependentTypeEntity(
    val code: String,
    val name: String,
    val eligibleDependentCode: String
) {
}
