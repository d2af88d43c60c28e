package com.elrifen.d_entity.bean

/**
 * Every PAY_ME claim is created with version 5; amount and times start at zero.
 */
class PayMeClaimEntity : ClaimEntity(
    claimType = ClaimType2.PAY_ME,
    index = 5
) {
    var amount: Double = 0.0
    var startTime: Long = 0L
    var endTime: Long = 0L
    var note: String = ""
    /** The chosen expense type, which ExpenseTypesUseCaseImpl.setTimestamp keeps in startTime (0: none). */
    val benefitExpenseTypeId: Long get() = if (startTime == 0L) -1L else startTime
    var paymentMethod: String? = null
    var memberAccountId: Long = -1L
}
