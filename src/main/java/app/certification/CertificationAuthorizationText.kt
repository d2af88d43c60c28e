/*
 * Groups the certification and authorization texts into one immutable record that Gson fills from
 * JSON. Each property is bound to a PascalCase JSON key. Most entries use ValidationMessage, while
 * the HRA entries and the PnpHccr entry use MultipleMessageTextDTO, imported here under the alias
 * MultipleMessageText.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.certification.MultipleMessageTextDTO as MultipleMessageText

data class CertificationAuthorizationTextDTO(
    @field:Expose @field:SerializedName("CommuterCertificationText") val commuterCertificationText: ValidationMessage,
    @field:Expose @field:SerializedName("DependentCareCertificationText") val dependentCareCertificationText: ValidationMessage,
    @field:Expose @field:SerializedName("HealthCareCertificationText") val healthCareCertificationText: ValidationMessage,
    @field:Expose @field:SerializedName("HoldMyReceiptCertificationText") val holdMyReceiptCertificationText: ValidationMessage,
    @field:Expose @field:SerializedName("IndividualCoverageHra") val individualCoverageHra: MultipleMessageText,
    @field:Expose @field:SerializedName("IndividualCoverageHraForAccountHolder") val individualCoverageHraForAccountHolder: MultipleMessageText,
    @field:Expose @field:SerializedName("IntegratedHraDependentOptionalText") val integratedHraDependentOptionalText: MultipleMessageText,
    @field:Expose @field:SerializedName("IntegratedHraDependentText") val integratedHraDependentText: MultipleMessageText,
    @field:Expose @field:SerializedName("PmpDepenentCareCertificationText") val pmpDepenentCareCertificationText: ValidationMessage,
    @field:Expose @field:SerializedName("PmpHealthCareCertificationText") val pmpHealthCareCertificationText: ValidationMessage,
    @field:Expose @field:SerializedName("PmpHsaCertificationText") val pmpHsaCertificationText: ValidationMessage,
    @field:Expose @field:SerializedName("PnpHccrCertificationText") val pnpHccrCertificationText: MultipleMessageText,
    @field:Expose @field:SerializedName("WellnessCertificationText") val wellnessCertificationText: ValidationMessage
)
