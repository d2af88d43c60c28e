package app.certification

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName
import app.certification.MultipleMessageTextDTO as MultipleMessageText

data class CertificationAuthorizationTextDTO(
    @field:a_2 @field:SerializedName("CommuterCertificationText") val commuterCertificationText: ValidationMessage,
    @field:a_2 @field:SerializedName("DependentCareCertificationText") val dependentCareCertificationText: ValidationMessage,
    @field:a_2 @field:SerializedName("HealthCareCertificationText") val healthCareCertificationText: ValidationMessage,
    @field:a_2 @field:SerializedName("HoldMyReceiptCertificationText") val holdMyReceiptCertificationText: ValidationMessage,
    @field:a_2 @field:SerializedName("IndividualCoverageHra") val individualCoverageHra: MultipleMessageText,
    @field:a_2 @field:SerializedName("IndividualCoverageHraForAccountHolder") val individualCoverageHraForAccountHolder: MultipleMessageText,
    @field:a_2 @field:SerializedName("IntegratedHraDependentOptionalText") val integratedHraDependentOptionalText: MultipleMessageText,
    @field:a_2 @field:SerializedName("IntegratedHraDependentText") val integratedHraDependentText: MultipleMessageText,
    @field:a_2 @field:SerializedName("PmpDepenentCareCertificationText") val pmpDepenentCareCertificationText: ValidationMessage,
    @field:a_2 @field:SerializedName("PmpHealthCareCertificationText") val pmpHealthCareCertificationText: ValidationMessage,
    @field:a_2 @field:SerializedName("PmpHsaCertificationText") val pmpHsaCertificationText: ValidationMessage,
    @field:a_2 @field:SerializedName("PnpHccrCertificationText") val pnpHccrCertificationText: MultipleMessageText,
    @field:a_2 @field:SerializedName("WellnessCertificationText") val wellnessCertificationText: ValidationMessage
)
