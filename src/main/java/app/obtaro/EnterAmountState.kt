/*
 * Screen state for entering a claim amount: the chosen payment, the claims, card transactions,
 * memo, hint, amounts and remaining balance, plus flags for loading, submission, editing, validity
 * and focus.
 */
package app.obtaro

import com.elrifen.d_entity.bean.ReceiptType
import dialog.DialogData
import mvp.base.BaseState

class EnterAmountState : BaseState() {
    var selectedPayment: DialogData? = null
    var claimList: List<Claim2>? = null
    var items: List<UnverifiedCardTransactionInfo> = arrayListOf()
    var isLoading = false
    var memo = ""
    var hint = ""
    var claimAmount = 0.00
    var isSubmitted = false
    var claimType: ReceiptType? = null
    var canEdit = false
    var remainingAmount = 0.00
    var isValid = false
    var isFocused = false
}
