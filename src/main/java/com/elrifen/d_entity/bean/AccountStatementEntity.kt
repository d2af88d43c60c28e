/*
 * Immutable value holder that pairs a statement's activity list with two counts.
 */
package com.elrifen.d_entity.bean

data class AccountStatementEntity(
    val needReceiptCount: Int,
    val totalRecordCount: Int,
    val activities: List<ActivityEntity>
)
