/*
 * Holds the claim-validation messages read from JSON, one property per server key, with three keys
 * mapping to nested message groups whose types are imported under shorter aliases. Each property
 * carries both @Expose and @SerializedName, so it is read whether or not Gson is set to require
 * @Expose. The key strings, not the Kotlin names, decide the JSON mapping.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.certification.PayMyProviderRequiredDocumentationDTO as PayMyProviderRequiredDocumentation
import app.certification.PayMeMessagesDTO as PayMeMessages
import app.certification.PayMyProviderValidationMessagesDTO as PayMyProviderValidationMessages

data class ClaimValidationErrorMessagesDTO(

    @Expose
    @SerializedName("DCDependnetNotEligible")
    val dcDependnetNotEligible: ValidationMessage,

    @Expose
    @SerializedName("DCExpenseNotEligible")
    val dcExpenseNotEligible: ValidationMessage,

    @Expose
    @SerializedName("DCMoreThanOneMonthWithFutureService")
    val dcMoreThanOneMonthWithFutureService: ValidationMessage,

    @Expose
    @SerializedName("DCServiceEndDateInFuture")
    val dcServiceEndDateInFuture: ValidationMessage,

    @Expose
    @SerializedName("DoctorsNoteRequired")
    val doctorsNoteRequired: ValidationMessage,

    @Expose
    @SerializedName("DoctorsPrescriptionRequired")
    val doctorsPrescriptionRequired: ValidationMessage,

    @Expose
    @SerializedName("HCExpenseNotEligible")
    val hcExpenseNotEligible: ValidationMessage,

    @Expose
    @SerializedName("MaxServiceProviderNameLengthExceeded")
    val maxServiceProviderNameLengthExceeded: ValidationMessage,

    @Expose
    @SerializedName("NoPlansWithinServiceDate")
    val noPlansWithinServiceDate: ValidationMessage,

    @Expose
    @SerializedName("HCPatientNotEligible")
    val hcPatientNotEligible: ValidationMessage,

    @Expose
    @SerializedName("PayMyProviderValidationMessages")
    val payMyProviderValidationMessages: PayMyProviderValidationMessages,

    @Expose
    @SerializedName("ServiceDateMissedClaimsDeadline")
    val serviceDateMissedClaimsDeadline: ValidationMessage,

    @Expose
    @SerializedName("ServiceEndDatePriorToStartDate")
    val serviceEndDatePriorToStartDate: ValidationMessage,

    @Expose
    @SerializedName("payMeMessages")
    val payMeMessages: PayMeMessages,

    @Expose
    @SerializedName("payMyProviderRequiredDocumentation")
    val payMyProviderRequiredDocumentation: PayMyProviderRequiredDocumentation,

    @Expose
    @SerializedName("serviceDatePastClaimItByDate")
    val serviceDatePastClaimItByDate: ValidationMessage,

    @Expose
    @SerializedName("wlDependentTypeNotCoveredForServiceDate")
    val wlDependentTypeNotCoveredForServiceDate: ValidationMessage,

    @Expose
    @SerializedName("wlExpenseNotCoveredForServiceDate")
    val wlExpenseNotCoveredForServiceDate: ValidationMessage,

    @Expose
    @SerializedName("wlNotCoveredWithinServiceDate")
    val wlNotCoveredWithinServiceDate: ValidationMessage,

    @Expose
    @SerializedName("wlPersonNotCoveredForServiceDate")
    val wlPersonNotCoveredForServiceDate: ValidationMessage
)
