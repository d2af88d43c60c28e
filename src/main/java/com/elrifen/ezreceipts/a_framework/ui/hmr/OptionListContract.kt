package com.elrifen.ezreceipts.a_framework.ui.hmr

import com.elrifen.b_adapter.presenter.hmr.ReceiptOption
import com.elrifen.ezreceipts.a_framework.ui.recyclerview.ItemListAdapter

/**
 * The receipt-option list of the hold-my-receipt screen: its click listener and list params.
 */
class OptionListContract {
    interface OptionClickListener : ItemListAdapter.ItemClickListener<ReceiptOption>

    class OptionListParams
}
