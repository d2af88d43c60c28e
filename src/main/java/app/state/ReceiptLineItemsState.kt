/*
 * Mutable screen state for a receipt's line items: the receipt, the item and row lists, the
 * selected category, messages and validity, plus display fields. Every field starts empty, false
 * or null except visible and enabled, which start true.
 */
package app.state

import com.elrifen.d_entity.bean.ReceiptBean
import dialog.DialogData
import mvp.base.BaseState

internal class ReceiptLineItemsState : BaseState() {
    var receipt: ReceiptBean? = null
    var items: List<Any> = emptyList()
    var rows: List<Any> = emptyList()
    var selectedCategory: DialogData? = null
    var editable: Boolean = false
    var warnings: List<String> = emptyList()
    var errors: List<String> = emptyList()
    var valid: Boolean = false

    var expanded: Boolean = false
    var submitted: Boolean = false
    var title: String = ""
    var description: String = ""
    var code: String = ""
    var count: Int? = null
    var note: String = ""

    var visible: Boolean = true
    var enabled: Boolean = true
}
