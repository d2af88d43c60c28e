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
)
