package com.elrifen.ezreceipts.a_framework.ui.view.summary

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.submit.model.ClaimCategory
import app.submit.model.ClaimSubmission
import com.elrifen.ezreceipts.R
import com.google.android.material.textview.MaterialTextView

/**
 * The summary's claim total (the claim's own total, a commuter mileage or card amount, else the sum of
 * its item amounts); a tap on it runs the retry
 * callback the summary screen gives.
 * This nested class is named Exception, so unqualified uses of Exception inside this class resolve
 * to it, not kotlin.Exception.
 */
class ClaimSummaryView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val totalTv = MaterialTextView(context).also { addView(it) }
    private var onRetry: (() -> Unit)? = null

    init {
        setOnClickListener { onRetry?.invoke() }
    }

    fun bind(claimType: ClaimCategory?, claim: ClaimSubmission, onRetry: () -> Unit) {
        setOnRetryClick(onRetry)
        update(claimType, claim)
    }

    fun update(claimType: ClaimCategory?, claim: ClaimSubmission) {
        totalTv.text = String.format(resources.getString(R.string.dollar_sign), claim.totalAmount.takeIf { it > 0.0 } ?: claim.claimItemsInfo.items.sumOf { it.amount })
    }

    fun setOnRetryClick(onRetry: () -> Unit) {
        this.onRetry = onRetry
    }

    class Exception : RuntimeException()
}
