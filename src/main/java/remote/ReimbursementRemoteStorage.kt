package remote

import com.elrifen.d_entity.bean.ReimbursementEntity
import reactive.ResponseStream

/**
 * The reimbursement method on the server and the bank-account link's calls, per user.
 */
interface ReimbursementRemoteStorage {

    fun requestNewSubmissionId(username: String): ResponseStream

    fun getReceiptStatus(username: String): ResponseStream

    fun submitPublicToken(publicToken: String, username: String): ResponseStream

    fun submitReimbursement(reimbursementEntity: ReimbursementEntity, username: String): ResponseStream
}
