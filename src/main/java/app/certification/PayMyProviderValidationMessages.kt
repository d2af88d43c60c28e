/*
 * Holds the set of pay-my-provider validation messages that Gson reads from one JSON object, one
 * ValidationMessage per key. Each constructor property is bound to its JSON key through
 * SerializedName, so the Kotlin names can differ from the wire names. Most checks come in two
 * variants: a general message and a separate ForPfa message. The caller picks which variant to
 * show, because this class only carries the messages and holds no logic for choosing between them.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson matches each SerializedName string exactly, including its spelling and letter case, as in
 * "RecurringDependnetCare…" and "…OneTimeForPFa". Renaming a Kotlin property is therefore
 * harmless, but editing a string changes which JSON key that property reads. Expose only takes
 * effect when the Gson instance is built with excludeFieldsWithoutExposeAnnotation(), which makes
 * Gson skip any field without the annotation. All 30 fields here carry it, so a new field needs it
 * too in that setup. As a data class, it generates equals, hashCode, toString and copy over all 30
 * properties. healthCareExpenseOrPatientNotCoveredForPfa is declared var, so it is the one message
 * that can be reassigned after parsing. Because it is part of equals and hashCode, reassigning it
 * changes both results.
 */
data class PayMyProviderValidationMessagesDTO(
    @SerializedName("DependentCareExpenseAndPatientNotCovered")
    @Expose
    val dependentCareExpenseAndPatientNotCovered: ValidationMessage,

    @SerializedName("DependentCareExpenseAndPatientNotCoveredForPfa")
    @Expose
    val dependentCareExpenseAndPatientNotCoveredForPfa: ValidationMessage,

    @SerializedName("DependentCareExpenseOrPatientNotCovered")
    @Expose
    val dependentCareExpenseOrPatientNotCovered: ValidationMessage,

    @SerializedName("DependentCareExpenseOrPatientNotCoveredForPfa")
    @Expose
    val dependentCareExpenseOrPatientNotCoveredForPfa: ValidationMessage,

    @SerializedName("DependentCareOneTimeClaimCannotBeInFuture")
    @Expose
    val dependentCareOneTimeClaimCannotBeInFuture: ValidationMessage,

    @SerializedName("DependentTypeNotCovered")
    @Expose
    val dependentTypeNotCovered: ValidationMessage,

    @SerializedName("DependentTypeNotCoveredForPfa")
    @Expose
    val dependentTypeNotCoveredForPfa: ValidationMessage,

    @SerializedName("ExpenseNotCoveredForPfa")
    @Expose
    val expenseNotCoveredForPfa: ValidationMessage,

    @SerializedName("HealthCareExpenseAndPatientNotCovered")
    @Expose
    val healthCareExpenseAndPatientNotCovered: ValidationMessage,

    @SerializedName("HealthCareExpenseAndPatientNotCoveredForPfa")
    @Expose
    val healthCareExpenseAndPatientNotCoveredForPfa: ValidationMessage,

    @SerializedName("HealthCareExpenseOrPatientNotCovered")
    @Expose
    val healthCareExpenseOrPatientNotCovered: ValidationMessage,

    @SerializedName("HealthCareExpenseOrPatientNotCoveredForPfa")
    @Expose
    var healthCareExpenseOrPatientNotCoveredForPfa: ValidationMessage,

    @SerializedName("HealthCareOneTimeClaimCannotBeInFuture")
    @Expose
    val healthCareOneTimeClaimCannotBeInFuture: ValidationMessage,

    @SerializedName("InvalidAccountNumber")
    @Expose
    val invalidAccountNumber: ValidationMessage,

    @SerializedName("InvalidInvoiceNumber")
    @Expose
    val invalidInvoiceNumber: ValidationMessage,

    @SerializedName("InvalidProviderName")
    @Expose
    val invalidProviderName: ValidationMessage,

    @SerializedName("InvalidProviderNameCash")
    @Expose
    val invalidProviderNameCash: ValidationMessage,

    @SerializedName("NoCoverageForServiceDateOneTime")
    @Expose
    val noCoverageForServiceDateOneTime: ValidationMessage,

    @SerializedName("NoCoverageForServiceDateOneTimeForPFa")
    @Expose
    val noCoverageForServiceDateOneTimeForPFa: ValidationMessage,

    @SerializedName("NoCoverageForServiceDateRecurring")
    @Expose
    val noCoverageForServiceDateRecurring: ValidationMessage,

    @SerializedName("NoCoverageForServiceDateRecurringForPfa")
    @Expose
    val noCoverageForServiceDateRecurringForPfa: ValidationMessage,

    @SerializedName("OneTimeExpenseNotCovered")
    @Expose
    val oneTimeExpenseNotCovered: ValidationMessage,

    @SerializedName("ProviderAddressSameAsParticipant")
    @Expose
    val providerAddressSameAsParticipant: ValidationMessage,

    @SerializedName("RecurringDependnetCareFirstPaymentDateTooSoon")
    @Expose
    val recurringDependnetCareFirstPaymentDateTooSoon: ValidationMessage,

    @SerializedName("RecurringDependnetCarePaymenteDateBeforeServiceEndDate")
    @Expose
    val recurringDependnetCarePaymenteDateBeforeServiceEndDate: ValidationMessage,

    @SerializedName("RecurringHealthCareExpenseNotCovered")
    @Expose
    val recurringHealthCareExpenseNotCovered: ValidationMessage,

    @SerializedName("RecurringHealthCareExpenseNotCoveredForPfa")
    @Expose
    val recurringHealthCareExpenseNotCoveredForPfa: ValidationMessage,

    @SerializedName("RecurringHealthCareFirstPaymentDateTooSoon")
    @Expose
    val recurringHealthCareFirstPaymentDateTooSoon: ValidationMessage,

    @SerializedName("RecurringPaymentDateTooSoon")
    @Expose
    val recurringPaymentDateTooSoon: ValidationMessage,

    @SerializedName("ServiceEndDatePriorToStartDate")
    @Expose
    val serviceEndDatePriorToStartDate: ValidationMessage
)
