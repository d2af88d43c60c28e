package app.certification

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2
import app.certification.MultipleMessageTextDTO as MultipleMessageText

data class CertificationAuthorizationTextDTO(
    @field:a_2 @field:c_2("CommuterCertificationText") val commuterCertificationText: ValidationMessage,
    @field:a_2 @field:c_2("DependentCareCertificationText") val dependentCareCertificationText: ValidationMessage,
    @field:a_2 @field:c_2("HealthCareCertificationText") val healthCareCertificationText: ValidationMessage,
    @field:a_2 @field:c_2("HoldMyReceiptCertificationText") val holdMyReceiptCertificationText: ValidationMessage,
    @field:a_2 @field:c_2("IndividualCoverageHra") val individualCoverageHra: MultipleMessageText,
    @field:a_2 @field:c_2("IndividualCoverageHraForAccountHolder") val individualCoverageHraForAccountHolder: MultipleMessageText,
    @field:a_2 @field:c_2("IntegratedHraDependentOptionalText") val integratedHraDependentOptionalText: MultipleMessageText,
    @field:a_2 @field:c_2("IntegratedHraDependentText") val integratedHraDependentText: MultipleMessageText,
    @field:a_2 @field:c_2("PmpDepenentCareCertificationText") val pmpDepenentCareCertificationText: ValidationMessage,
    @field:a_2 @field:c_2("PmpHealthCareCertificationText") val pmpHealthCareCertificationText: ValidationMessage,
    @field:a_2 @field:c_2("PmpHsaCertificationText") val pmpHsaCertificationText: ValidationMessage,
    @field:a_2 @field:c_2("PnpHccrCertificationText") val pnpHccrCertificationText: MultipleMessageText,
    @field:a_2 @field:c_2("WellnessCertificationText") val wellnessCertificationText: ValidationMessage
)
