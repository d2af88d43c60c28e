/*
 * Holds one reimbursement in the value property inherited from ValueHolder: store writes it and
 * get reads it back as a nullable ReimbursementEntity.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import app.ralladex.ValueHolder
import com.elrifen.d_entity.bean.ReimbursementEntity
import javax.inject.Inject
import storage.ReimbursementStorage

internal class ReimbursementTempRallaDexImpl @Inject constructor() : ValueHolder(), ReimbursementStorage {

    override fun store(reimbursementEntity: ReimbursementEntity) {
        try {
            // Each store replaces the previous entity.
            value = reimbursementEntity
        } catch (ex: Exception) {
        }

    }

    override fun get(): ReimbursementEntity? {
        return try {
            // The cast is nullable, so a null value comes back as null.
            value as ReimbursementEntity?
        } catch (ex: Exception) {
            null
        }

    }

    class Exception : RuntimeException()
}
