package usecases

import com.elrifen.d_entity.bean.UserProfileEntity
import io.reactivex.Single

/**
 * The reimbursement method (check or direct deposit) and bank account of the stored profile's
 * role, with a snapshot to tell and undo the changes (ReimbursementUseCaseImpl).
 */
interface ReimbursementUseCase {
    fun isEligibleForCommuterBenefit(): Boolean
    fun isVerified(): Boolean
    fun saveProfile()
    fun syncProfile()
    fun hasProfileChanged(): Boolean
    fun submitProfile(): Single<Any?>?
    fun setBankName(bankName: String)
    fun getBankName(): String?
    fun isSavingsAccount(): Boolean
    fun isCheckingAccount(): Boolean
    fun setAccountNumber(accountNumber: String)
    fun setAccountType(accountType: String)
    fun setRoutingNumber(routingNumber: String)
    fun getAccountNumber(): String
    fun getAccountType(): String
    fun getRoutingNumber(): String?
    fun setDirectDeposit(isDirectDeposit: Boolean)
    fun isCheckAccount(): Boolean
    fun isDirectDeposit(): Boolean
    fun isVerifiedFlag(): Boolean
    fun getUserProfileEntity(): UserProfileEntity?
}
