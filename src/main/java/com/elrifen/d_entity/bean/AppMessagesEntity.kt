package com.elrifen.d_entity.bean

/**
 * Email and text options share the AuthorizationMessages type, so both follow one message shape.
 */
data class AppMessagesEntity(
    val certificationAuthorizationText: CertificationAuthorizationText,
    val claimValidationErrorMessages: ClaimValidationErrorMessagesEntity,
    val customPaymentCalendarMessages: CustomPaymentCalendarMessagesEntity,
    val emailOptionsMessages: AuthorizationMessages,
    val instructionMessagesEntity: InstructionMessagesEntity,
    val textOptionsMessages: AuthorizationMessages,
    val selectBenefitMonthErrorMessages: SelectBenefitMonthErrorMessages?
) {
    // pnp: pick-and-process sections; the app messages the backend sends carry none of them
    var obtaRoMessages: ObtaRoMessages = ObtaRoMessages()
    var payeeMessages: PayeeMessages = PayeeMessages()
    var submitMessages: SubmitMessages = SubmitMessages()
    // the expense-type step's notices (ExpenseTypesUseCaseImpl.getCurrent/getFallback)
    var messages: ExpenseTypeMessages = ExpenseTypeMessages()
}
