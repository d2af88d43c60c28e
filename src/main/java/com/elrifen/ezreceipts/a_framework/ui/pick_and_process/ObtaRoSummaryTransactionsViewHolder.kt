package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

/**
 * Holds the exception that TransactionSummaryHolder (a card purchase row of the pick-and-process
 * summary) catches; nothing throws it.
 */
class ObtaRoSummaryTransactionsViewHolder private constructor() {
    class NullPointerException : RuntimeException()
}
