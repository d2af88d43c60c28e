/*
 * Open, subclassable list-screen state holding search text, loaded and pending receipts, a
 * nullable category selection and the available categories, with flags for loading, refreshing,
 * emptiness, errors, more results, editing and select-all.
 */
package app.submit.model

import app.collect.BaseSet
import mvp.base.BaseState

open class ReceiptsListState : BaseState() {
    var searchText: String = ""
    var receipts: List<ReceiptItemState> = ArrayList()
    var loading: Boolean = false
    var refreshing: Boolean = false
    var isEmpty: Boolean = false
    var error: Boolean = false
    var hasMore: Boolean = false
    var pendingReceipts: List<ReceiptItemState> = ArrayList()
    var selection: ClaimCategory? = null
    var categories: List<ClaimCategoryInfo> = emptyList()
    var editing: Boolean = false
    var selectAll: Boolean = false
}
