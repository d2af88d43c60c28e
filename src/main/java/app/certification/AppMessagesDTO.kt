/*
 * Holds the certification flow's message texts as Gson-mapped data classes. Each property reads
 * the JSON key named in its @SerializedName, and the nested DTOs carry the separate message
 * groups.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.certification.SelectBenefitMonthErrorMessagesDTO as SelectBenefitMonthErrorMessages
import app.certification.InstructionMessagesDTO as InstructionMessages
import app.certification.CustomPaymentCalendarMessagesDTO as CustomPaymentCalendarMessages
import app.certification.ClaimValidationErrorMessagesDTO as ClaimValidationErrorMessages
import app.certification.CertificationAuthorizationTextDTO as CertificationAuthorizationText

/**
 * Email and text options share AuthorizationMessagesDTO, so both JSON objects are read through the
 * same two keys. Gson matches keys case-sensitively, so selectBenefitMonthErrorMessages is read
 * from a key with a lowercase first letter, unlike the others.
 */
data class AppMessagesDTO(
    @SerializedName("CertificationAuthorizationText")
    @Expose
    val certificationAuthorizationText: CertificationAuthorizationText,

    @SerializedName("ClaimValidationErrorMessages")
    @Expose
    val claimValidationErrorMessages: ClaimValidationErrorMessages,

    @SerializedName("CustomPaymentCalendarMessages")
    @Expose
    val customPaymentCalendarMessages: CustomPaymentCalendarMessages,

    @SerializedName("EmailOptionsMessages")
    @Expose
    val emailOptionsMessages: AuthorizationMessagesDTO,

    @SerializedName("InstructionMessages")
    @Expose
    val instructionMessages: InstructionMessages,

    @SerializedName("TextOptionsMessages")
    @Expose
    val textOptionsMessages: AuthorizationMessagesDTO,

    @SerializedName("selectBenefitMonthErrorMessages")
    @Expose
    val selectBenefitMonthErrorMessages: SelectBenefitMonthErrorMessages
)
