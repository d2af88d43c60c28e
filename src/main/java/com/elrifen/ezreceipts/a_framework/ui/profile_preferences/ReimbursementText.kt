package com.elrifen.ezreceipts.a_framework.ui.profile_preferences

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import app.ui.contracts.TitledMessage

/**
 * The reimbursement notices (the role's headers) as one text: each title in bold, its message on
 * the next line, a blank line between notices (ReimbursementMethodFragment.showErrorMessage).
 */
internal fun buildReimbursementText(items: List<Any>?): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    items?.filterIsInstance<TitledMessage>()?.forEach {
        if (builder.isNotEmpty()) builder.append("\n\n")
        val start = builder.length
        builder.append(it.title)
        builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, 0)
        builder.append("\n").append(it.message)
    }
    return builder
}
