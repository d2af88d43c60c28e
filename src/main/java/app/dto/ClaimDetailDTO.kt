package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A class for modeling detailed information about a
 * claim that was submitted to a carrier.
 */
class ClaimDetailDTO {
    /** The submitted claim's unique ID. */
    @Expose
    @SerializedName("id")
    private var id: Long = 0

    /**
     * This class has a no-argument constructor, so Gson keeps the initializers. When the response
     * omits this field it stays 0, indistinguishable from a sent 0.
     */
    @JvmField
    @Expose
    @SerializedName("rolloverClaimDetailId")
    var rolloverClaimDetailId: Long = 0

    /**
     * Stays false when the response omits it. Gson writes an explicit JSON null straight into
     * object fields, which is why non-null fields below are documented as possibly null.
     */
    @JvmField
    @Expose
    @SerializedName("hiddenFlag")
    var hiddenFlag: Boolean = false

    /** Claim number, as a string. */
    @JvmField
    @Expose
    @SerializedName("claimNumber")
    var claimNumber: String? = null

    /** Date claim was processed, as a string. */
    @JvmField
    @Expose
    @SerializedName("processedDate")
    var processedDate: String? = null

    /**
     * The date the care ended, as a string.
     * This value may be null.
     */
    @JvmField
    @Expose
    @SerializedName("serviceEndDate")
    var serviceEndDate: String? = null

    /**
     * The date that the care started.
     * This value may be null.
     */
    @JvmField
    @Expose
    @SerializedName("serviceStartDate")
    var serviceStartDate: String? = ""

    /**
     * Wrapper for payments info.
     * This value may be null.
     *
     * @see [ClaimTotals]
     */
    @JvmField
    @Expose
    @SerializedName("payments")
    var payments: ClaimTotals = ClaimTotals()

    /**
     * Employee info.
     * This value may be null.
     *
     * @see [EmployeeProfile]
     */
    @JvmField
    @Expose
    @SerializedName("employee")
    var employee: EmployeeProfile = EmployeeProfile()

    /**
     * Carrier info.
     * This value may be null.
     *
     * @see [NamedId]
     */
    @JvmField
    @Expose
    @SerializedName("carrier")
    var carrier: NamedId = NamedId()

    /**
     * Expense-type info.
     * This value may be null.
     *
     * @see [CategoryItem]
     */
    @JvmField
    @Expose
    @SerializedName("expenseType")
    var expenseType: CategoryItem? = CategoryItem()

    /**
     * Patient info.
     * This value may be null.
     *
     * @see [DependentName]
     */
    @JvmField
    @Expose
    @SerializedName("patient")
    var patient: DependentName = DependentName()

    /**
     * Service-provider info.
     * This value may be null.
     *
     * @see [PostalAddress]
     */
    @JvmField
    @Expose
    @SerializedName("serviceProvider")
    var serviceProvider: PostalAddress? = PostalAddress()
}
