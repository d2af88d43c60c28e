package storage

import com.elrifen.d_entity.bean.ReimbursementEntity

/**
 * Holds the reimbursement method being edited until it is submitted.
 */
interface ReimbursementStorage {
    fun store(reimbursementEntity: ReimbursementEntity)

    fun get(): ReimbursementEntity?
}
