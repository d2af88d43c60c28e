/*
 * Gson model of the wellness answer, with one nested class per JSON object. Each list sits inside
 * a small wrapper class under a singular key ("benefit", "dependentType", "statement", and so on),
 * matching how the JSON nests its arrays. Every field is @Expose'd, so a Gson built to require
 * that annotation still reads all of them. Wrappers start as empty instances and lists as
 * emptyList(), so a key missing from the answer leaves an empty value rather than null.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The wellness answer of the wellness benefits link (inside WellnessWrapperDTO), with the fields
 * WellnessBenefitsMapper reads.
 */
class Wellness2 {
    @Expose @SerializedName("showRelationshipTypeEntryField") var showRelationshipTypeEntryField: String? = null
    /**
     * The default instance keeps wellnessBenefits.benefitList readable without a null check when
     * the key is absent.
     */
    @Expose @SerializedName("wellnessBenefits") var wellnessBenefits = WellnessBenefits()
    @Expose @SerializedName("wellDependents") var wellDependents = WellDependents()

    class WellnessBenefits {
        // The JSON object under "wellnessBenefits" holds its array under "benefit"; this wrapper
        // mirrors that nesting.
        @Expose @SerializedName("benefit") var benefitList: List<WellnessBenefit> = emptyList()
    }

    class WellnessBenefit {
        /**
         * When "id" is absent, the id stays 0.
         */
        @Expose @SerializedName("id") var id: Long = 0
        @Expose @SerializedName("name") var name: String = ""
        /**
         * These flags are kept as nullable strings, null when absent, while name defaults to "".
         */
        @Expose @SerializedName("receiptRequired") var receiptRequired: String? = null
        @Expose @SerializedName("isAttestationPlan") var isAttestationPlan: String? = null
        @Expose @SerializedName("hasCustomPaymentCalendar") var hasCustomPaymentCalendar: String? = null
        @Expose @SerializedName("dependentTypes") var dependentTypes = DependentTypes()
        @Expose @SerializedName("attestationStatements") var attestationStatements = AttestationStatements()
        @Expose @SerializedName("expenseTypes") var expenseTypes = ExpenseTypes()
        @Expose @SerializedName("receiptRequirements") var receiptRequirements = ReceiptRequirements()
    }

    class DependentTypes {
        /**
         * This follows the same wrapper pattern: the array lives under "dependentType" inside
         * "dependentTypes".
         */
        @Expose @SerializedName("dependentType") var dependentTypeList: List<DependentType> = emptyList()
    }

    class DependentType {
        @Expose @SerializedName("code") var code: String = ""
        @Expose @SerializedName("name") var name: String = ""
        @Expose @SerializedName("eligibleDependentCode") var eligibleDependentCode: String = ""
    }

    class AttestationStatements {
        @Expose @SerializedName("statement") var statementList: List<AttestationStatement> = emptyList()
    }

    class AttestationStatement {
        @Expose @SerializedName("id") var id: Long = 0
        @Expose @SerializedName("planExpenseTypeId") var planExpenseTypeId: Long = 0
        @Expose @SerializedName("expenseDescription") var expenseDescription: String = ""
        @Expose @SerializedName("attestationText") var attestationText: String = ""
    }

    class ExpenseTypes {
        @Expose @SerializedName("expenseType") var expenseTypeList: List<ExpenseType> = emptyList()
    }

    class ExpenseType {
        /**
         * This id is a String, unlike the Long ids of the other types in this file.
         */
        @Expose @SerializedName("id") var id: String = ""
        @Expose @SerializedName("name") var name: String = ""
        @Expose @SerializedName("eligibleExpenseCode") var eligibleExpenseCode: String = ""
    }

    class ReceiptRequirements {
        @Expose @SerializedName("requirement") var requirementList: List<ReceiptRequirement> = emptyList()
    }

    class ReceiptRequirement {
        @Expose @SerializedName("name") var name: String = ""
    }

    class WellDependents {
        @Expose @SerializedName("dependent") var dependentList: List<WellDependent> = emptyList()
    }

    class WellDependent {
        @Expose @SerializedName("id") var id: Long = 0
        @Expose @SerializedName("name") var name: String = ""
        @Expose @SerializedName("firstName") var firstName: String = ""
        /**
         * Only middleName and encodedProfilePictureImageId may stay null; the other strings
         * default to "".
         */
        @Expose @SerializedName("middleName") var middleName: String? = null
        @Expose @SerializedName("lastName") var lastName: String = ""
        @Expose @SerializedName("relationshipCode") var relationshipCode: String = ""
        @Expose @SerializedName("encodedProfilePictureImageId") var encodedProfilePictureImageId: String? = null
    }
}
