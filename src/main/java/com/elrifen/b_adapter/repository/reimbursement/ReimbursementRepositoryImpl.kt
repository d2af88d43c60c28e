/*
 * Forwards four reimbursement calls to the remote storage and keeps a ReimbursementEntity in a
 * local storage. The remote methods return the remote Singles untouched and never read or write
 * the local storage. getReimbursement and saveReimbursement use only the local one, so
 * getReimbursement returns what saveReimbursement last stored there.
 */
package com.elrifen.b_adapter.repository.reimbursement

import com.elrifen.d_entity.bean.ReimbursementEntity
import storage.ReimbursementStorage
import remote.ReimbursementRemoteStorage
import app.repository.ReimbursementRepository
import io.reactivex.Single
import javax.inject.Inject

class ReimbursementRepositoryImpl : ReimbursementRepository {

    @Inject
    lateinit var reimbursementRemoteStorage: ReimbursementRemoteStorage

    @Inject
    lateinit var reimbursementRallaDex: ReimbursementStorage

    /**
     * This asks the remote storage for a new submission id rather than a list.
     */
    override fun fetchReimbursements(username: String): Single<*>? {
        return reimbursementRemoteStorage.requestNewSubmissionId(username)
    }

    /**
     * The summary comes from the remote receipt status call for this username.
     */
    override fun fetchReimbursementSummary(username: String): Single<*>? {
        return reimbursementRemoteStorage.getReceiptStatus(username)
    }

    override fun exchangePublicToken(publicToken: String, username: String): Single<*>? {
        return reimbursementRemoteStorage.submitPublicToken(publicToken, username)
    }

    override fun submitReimbursement(reimbursementEntity: ReimbursementEntity, username: String): Single<*>? {
        return reimbursementRemoteStorage.submitReimbursement(reimbursementEntity, username)
    }

    override fun getReimbursement(): ReimbursementEntity? {
        return reimbursementRallaDex.get()
    }

    override fun saveReimbursement(reimbursementEntity: ReimbursementEntity) {
        reimbursementRallaDex.store(reimbursementEntity)
    }
}
