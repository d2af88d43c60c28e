package app.claim.model

import java.io.Serializable

/**
 * A claim item represents an expense the employee incurred and is
 * claiming reimbursement against.
 */
class ClaimItem2 (
    val dependent: Dependent2?,                 // patient that incurred the expense
    val description: String?,                   // free-form description of the expense
    val expenseType: ExpenseType2?,             // type of expense incurred
    val amount: Double,                         // expense amount
    val providerName: String?,                  // provider of the service
    val serviceDate: String?,                   // date of service
    val patientName: String?,                   // name of the patient
    var reviewed: Boolean = false,              // employee has reviewed this entry
    var adjusted: Boolean = false,              // employee has adjusted data appearing in this list item
    val includeTaxOption: IncludeTaxOption?,    // which tax options are included if applicable
    val errorCode: ClaimError?                   // kind of missing data, if any
) : Serializable
