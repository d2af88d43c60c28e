package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This class has a no-arg constructor, so Gson keeps these defaults when a key is absent.
 */
class BenefitPlans {


    /**
     * An absent "Plans" key leaves the empty list. An explicit JSON null replaces it with null
     * despite the non-null type.
     */
    @Expose
    @SerializedName("Plans")
    var plans: List<BenefitPlan> = emptyList()

    /**
     * Nested rather than inner, so Gson can create it without an outer instance. The "Is…" and
     * "Show…" flags are kept as strings, and dates stay as unparsed text. Absent dates read as
     * empty strings, and an absent PaymentOrder reads as null.
     */
    class BenefitPlan{

        /**
         * Get the available Balance for the Plan.
         */
        @Expose
        @SerializedName("AvailableBalance")
        var availableBalance = 0.0

        /**
         * The Plan's Benefit Type ID.
         */
        @Expose
        @SerializedName("BenefitTypeID")
        var benefitTypeId = 0L


        /**
         * Get the Display Balance.
         */
        @Expose
        @SerializedName("DisplayBalance")
        var displayBalance: String? = null

        /**
         * Whether the plan is Expired.
         */
        @Expose
        @SerializedName("IsExpired")
        var isExpired: String? = null

        /**
         * Check if its a Version5 Plan.
         */
        @Expose
        @SerializedName("IsV5Plan")
        var isV5Plan: String? = null

        /**
         * Get the Members Account ID.
         */
        @Expose
        @SerializedName("MemberAccountID")
        var memberAccountId = 0L

        /**
         * Get the Plan ID.
         */
        @Expose
        @SerializedName("PlanID")
        var planId = 0L

        /**
         * Get the Payment Order.
         */
        @Expose
        @SerializedName("PaymentOrder")
        var paymentOrder: Int? = null

        /**
         * Show Fsa Store Direct Pay Link.
         */
        @Expose
        @SerializedName("ShowFSAStoreDirectPayLink")
        var showFsaStoreDirectPayLink: String? = null

        /**
         * Get the Claiming Date of the plan
         */
        @Expose
        @SerializedName("ClaimBy")
        var claimBy = ""

        /**
         * Get the Deadline of the Plan
         */
        @Expose
        @SerializedName("ClaimItByDate")
        var claimItByDate = ""

        /**
         * Get the End date of the Plan.
         */
        @Expose
        @SerializedName("CoverageEndDate")
        var coverageEndDate = ""

        /**
         * Get the Start Date of the Plan.
         */
        @Expose
        @SerializedName("CoverageStartDate")
        var coverageStartDate = ""

        /**
         * Get the HSA Compatible tag for a Plan.
         */
        @Expose
        @SerializedName("HsaCompatible")
        var hsaCompatible = ""


        /**
         * Get the Plan Name.
         */
        @Expose
        @SerializedName("PlanName")
        var planName = ""


        /**
         * Get the Plan Type Name.
         */
        @Expose
        @SerializedName("PlanTypeName")
        var planTypeName = ""
    }
}
