package usecase

import io.reactivex.Single

/**
 * The reimbursement method and its bank account as the bank-account link screen edits them
 * (ReimbursementBavUseCaseImpl): read from and written to the stored profile's role, sent to the
 * server with submitProfile, and the link's calls (link token, public token exchange).
 */
interface ReimbursementBavUseCase {

    fun isSettingsEnabled(): Boolean

    fun isVerified(): Boolean

    fun submitProfile(): Single<Any?>?

    fun isComplete(): Boolean

    fun setBankName(bankName: String)

    fun getBankName(): String?

    fun isSavingsAccount(): Boolean

    fun isCheckingAccount(): Boolean

    fun setAccountNumber(accountNumber: String)

    fun setAccountType(accountType: String)

    fun setRoutingNumber(routingNumber: String)

    fun loadProfilePreferences(): Single<Any?>?

    fun getAccountNumber(): String

    fun getAccountType(): String?

    fun getRoutingNumber(): String

    fun setDirectDeposit(isDirectDeposit: Boolean)

    fun isCheckAccount(): Boolean

    fun isDirectDeposit(): Boolean

    fun submitPublicToken(publicToken: String): Single<Any?>?

    fun submitCommuterBenefit(): Single<Any?>?
}
