/*
 * Serializable holder of nine Amount totals, so each Amount must serialize as well; all fields
 * stay reassignable.
 */
package app.obtaro

import java.io.Serializable

class PmbAmountSummary(
    var totalOutOfPocketAmount: Amount,
    var recoveredAmount: Amount,
    var unprocessedClaimAmount: Amount,
    var cardInProcessAmount: Amount,
    var cardProcessedAmount: Amount,
    var pmbInProcessAmount: Amount,
    var pmbProcessedAmount: Amount,
    var pmpInProcessAmount: Amount,
    var pmpProcessedAmount: Amount
) : Serializable {
}
