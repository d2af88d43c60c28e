package remote

import com.elrifen.d_entity.bean.ReimbursementEntity
import io.reactivex.Single

/**
 * The reimbursement method on the server and the bank-account link's calls, per user.
 */
interface ReimbursementRemoteStorage {

    fun requestNewSubmissionId(username: String): Single<Any?>

    fun getReceiptStatus(username: String): Single<Any?>

    fun submitPublicToken(publicToken: String, username: String): Single<Any?>

    fun submitReimbursement(reimbursementEntity: ReimbursementEntity, username: String): Single<Any?>
}
