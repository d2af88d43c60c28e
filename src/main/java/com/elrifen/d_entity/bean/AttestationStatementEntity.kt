/*
 * Carries attestation text and expense description for one plan expense type id.
 */
package com.elrifen.d_entity.bean

data class AttestationStatementEntity(
    val id: Long,
    val planExpenseTypeId: Long,
    val expenseDescription: String,
    val attestationText: String,
)
