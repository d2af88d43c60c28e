package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A class that represents the response for a commuter benefit request
 */
class CommuterResponse {

    /** The details of the commuter benefit */
    @Expose
    @SerializedName("commuter")
    var commuter: CommuterDetails = CommuterDetails()
        /**
         * Defaults to an empty instance, so commuter.benefits.benefit can be walked without null
         * checks when keys are missing.
         */
        private set

    /**
     * A class that represents the details of the commuter benefit
     */
    class CommuterDetails {
        /** Indicates whether first and last name entry fields should be shown */
        @Expose
        @SerializedName("showFirstAndLastNameEntryFields")
        var showFirstAndLastNameEntryFields: String? = null
            /**
             * These flags arrive as strings, not booleans. Null means the key was absent, and no
             * conversion to true or false happens in this class.
             */
            private set

        /** Indicates whether transit or vanpool PMB is allowed */
        @Expose
        @SerializedName("transitOrVanpoolPmbAllowed")
        var transitOrVanpoolPmbAllowed: String? = null
            private set

        /** Indicates whether parking PMB is allowed */
        @Expose
        @SerializedName("parkingPmbAllowed")
        var parkingPmbAllowed: String? = null
            private set

        /** Indicates whether there are elections or enrollments available */
        @Expose
        @SerializedName("hasElectionsOrEnrollments")
        var hasElectionsOrEnrollments: String? = null
            private set

        /** The list of benefits available */
        @Expose
        @SerializedName("benefits")
        var benefits: BenefitList = BenefitList()
            /**
             * Defaults to an empty BenefitList when "benefits" is absent.
             */
            private set
    }

    /**
     * A class that represents a list of benefits
     */
    class BenefitList {
        /** The list of individual benefits */
        @Expose
        @SerializedName("benefit")
        var benefit: List<BenefitAccount> = emptyList<BenefitAccount>()
            /**
             * The JSON array sits one level down, under "benefit". An absent key leaves an empty
             * list.
             */
            private set
    }

    /**
     * Represents a benefit account.
     *
     * @property id The unique ID of the benefit account.
     * @property availableBalance The available balance in the benefit account.
     * @property name The name of the benefit account.
     * @property benefitMonths The monthly benefits associated with the account.
     * @property serviceProviders The service providers for the benefit account.
     * @property expenseTypes The types of expenses associated with the account.
     */
    class BenefitAccount {
        /** The unique ID of the benefit account */
        @Expose
        @SerializedName("id")
        var id: Long = 0
            private set

        /** The available balance in the benefit account */
        @Expose
        @SerializedName("availableBalance")
        var availableBalance: Double = 0.0
            /**
             * Defaults to 0.0, so an absent balance reads as zero.
             */
            private set

        /** The name of the benefit account */
        @Expose
        @SerializedName("name")
        var name: String = ""
            private set

        /** The monthly benefits associated with the account */
        @Expose
        @SerializedName("benefitMonths")
        var benefitMonths: BenefitMonths = BenefitMonths()
            /**
             * Nested objects default to empty instances, so benefitMonths.benefitMonth and
             * serviceProviders.provider are empty lists, not null, when missing.
             */
            private set

        /** The service providers for the benefit account */
        @Expose
        @SerializedName("serviceProviders")
        var serviceProviders: ServiceProviders = ServiceProviders()
            private set

        /** The types of expenses associated with the account */
        @Expose
        @SerializedName("expenseTypes")
        var expenseTypes: List<ExpenseType2> = emptyList()
            /**
             * The array sits directly under "expenseTypes", unlike benefits and providers, which
             * are wrapped in objects.
             */
            private set

    }

    /**
     * Represents the monthly benefits.
     *
     * @property olderThanSixMonthsPmbActivityExists Indicates if there is older than six months PMB activity.
     * @property benefitMonth List of benefit months with their balances.
     */
    class BenefitMonths {
        /** Indicates if there is older than six months PMB activity */
        @Expose
        @SerializedName("olderThanSixMonthsPmbActivityExists")
        var olderThanSixMonthsPmbActivityExists: String? = null
            /**
             * A string flag, not a boolean. Null when the key is absent.
             */
            private set

        /** The list of benefit months with their balances */
        @Expose
        @SerializedName("benefitMonth")
        var benefitMonth: List<BenefitBalance> = emptyList<BenefitBalance>()
            private set
    }

    /**
     * Represents the balance of a specific month.
     *
     * @property balance The balance for the specific benefit month.
     * @property month The month associated with the balance.
     */
    class BenefitBalance {
        /** The balance for the specific benefit month */
        @Expose
        @SerializedName("balance")
        var balance: Double = 0.0
            private set

        /** The month associated with the balance */
        @Expose
        @SerializedName("month")
        var month: String = ""
            /**
             * The month stays a raw string and is empty when absent.
             */
            private set
    }

    /**
     * Represents the service providers for the benefit account.
     *
     * @property provider List of provider names.
     */
    class ServiceProviders {
        /** The list of service provider names */
        @Expose
        @SerializedName("provider")
        var provider: List<String> = emptyList<String>()
            /**
             * Holds provider names only, with no ids. Empty when "provider" is absent.
             */
            private set
    }

    /**
     * Represents an expense type.
     *
     * @property id The unique ID of the expense type.
     * @property expenseName The name of the expense type.
     */
    class ExpenseType2 {
        /** The unique ID of the expense type */
        @Expose
        @SerializedName("id")
        var id: Long = 0
            /**
             * Defaults to 0 when "id" is absent.
             */
            private set

        /** The name of the expense type */
        @Expose
        @SerializedName("expenseName")
        var expenseName: String = ""
            private set

    }
}
