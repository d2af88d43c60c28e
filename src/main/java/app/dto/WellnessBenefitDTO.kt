/*
 * Models one wellness benefit as Gson maps it: an id and name, three fields such as
 * isAttestationPlan kept as strings rather than booleans, and four nested wrapper objects holding
 * related lists.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each wrapper property maps to a JSON key without the Wrapper suffix, so expenseTypesWrapper
 * reads the expenseTypes key.
 */
data class WellnessBenefitDTO @JvmOverloads constructor (


    @Expose
    @SerializedName("id")
    val id: Long,

    @Expose
    @SerializedName("name")
    val name: String,

    @Expose
    @SerializedName("receiptRequired")
    val receiptRequired: String,

    @Expose
    @SerializedName("isAttestationPlan")
    val isAttestationPlan: String,

    @Expose
    @SerializedName("hasCustomPaymentCalendar")
    val hasCustomPaymentCalendar: String,

    @Expose
    @SerializedName("dependentTypes")
    val dependentTypesWrapper: WellnessDependentTypesWrapperDTO,

    @Expose
    @SerializedName("attestationStatements")
    val attestationStatementWrapper: AttestationStatementWrapperDTO,

    @Expose
    @SerializedName("expenseTypes")
    val expenseTypesWrapper: WellExpenseTypesWrapperDTO,

    @Expose
    @SerializedName("receiptRequirements")
    val receiptRequirementsWrapper: ReceiptRequirementsWrapperDTO


)
