package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

/**
 * Holds the exception that ReceiptSummaryHolder (a pick-and-process summary row) catches; nothing
 * throws it.
 */
class ObtaRoSummaryViewHolder private constructor() {
    class IOException : RuntimeException()
}
