package callbacks

/** A tap on a row of the claims-AI receipt lines (ClaimsAiReceiptItemsViewHolder): the line's id. */
fun interface ClaimItemListener {
    fun onItemClick(id: Long)
}
