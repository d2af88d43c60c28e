package com.elrifen.d_entity.bean

import java.io.Serializable

/**
 * The receipt a line-items screen reads (ReceiptLineItemsState.receipt): the path of its stored image.
 */
class ReceiptBean(val path: String) : Serializable
