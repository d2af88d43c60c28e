package com.elrifen.b_adapter.presenter.hmr

import com.elrifen.ezreceipts.a_framework.ui.recyclerview.ItemListAdapter
import java.io.Serializable

/**
 * One way to add a receipt on the hold-my-receipt screen: type 0 takes a photo, 1 uses an existing
 * photo, 3 adds a PDF (HmrGetSignatureOrReceiptFragment); title is its label's string resource.
 */
class ReceiptOption(private val type: Int, override val title: Int) : Serializable, ItemListAdapter.Item {
    fun type(): Int = type
}
