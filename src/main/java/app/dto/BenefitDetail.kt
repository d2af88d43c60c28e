package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A class that represents a Benefit Detail object
 */
class BenefitDetail {

    /** The month of the benefit plan */
    @Expose
    @SerializedName("benefitMonth")
    var benefitMonth: String? = null
        /**
         * Dates and months stay raw strings with no parsing or format check. Null means the key
         * was absent.
         */
        private set

    /** The date for changing or cancelling the benefit plan */
    @Expose
    @SerializedName("changeOrCancelDate")
    var changeOrCancelDate: String? = null
        private set

    /** The amount of the benefit plan */
    @Expose
    @SerializedName("amount")
    var amount: Double = 0.0
        /**
         * amount and balance default to 0.0, so a missing value looks the same as a real zero.
         */
        private set

    /** The balance for the benefit plan */
    @Expose
    @SerializedName("balance")
    var balance: Double = 0.0
        private set

    /** The end date for the balance of the benefit plan */
    @Expose
    @SerializedName("balanceEndDate")
    var balanceEndDate: String? = null
        private set

    /** The start date for the benefit coverage period */
    @Expose
    @SerializedName("coverageFromDate")
    var coverageFromDate: String? = null
        private set

    /** The end date for the benefit coverage period */
    @Expose
    @SerializedName("coverageToDate")
    var coverageToDate: String? = null
        private set

    /** The type of the benefit case */
    @Expose
    @SerializedName("caseType")
    var caseType: Int = 0
        /**
         * Defaults to 0 when "caseType" is absent.
         */
        private set

    /** The parameters for single sign-on deep linking */
    @Expose
    @SerializedName("ssoDeepLinkParams")
    var ssoDeepLinkParams: String? = null
        /**
         * Passed through as a raw string. Its format is not checked here.
         */
        private set

    /** The title of the benefit plan */
    @Expose
    @SerializedName("title")
    var title: String = ""
        private set
}
