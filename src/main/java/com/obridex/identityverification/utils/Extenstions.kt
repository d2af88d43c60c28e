/*
 * Turns a small markdown-like syntax into styled, clickable text and opens tapped links in a
 * Custom Tab. Links are stripped first, and each gets a span whose click calls openCustomTab.
 * Triple, double and single asterisk markers are then stripped in that order, and each leaves a
 * style span. All edits happen on one builder, whose text and spans are copied into the returned
 * SpannableString.
 */
package com.obridex.identityverification.utils

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.obridex.idv.R

/**
 * Unmatched markers, such as a lone asterisk, stay as plain text, and an empty string yields an
 * empty result.
 */
internal fun String.convertToFormattedCustomMessage(context: Context): SpannableString {
    // Mark Down Formatting patters
    val tripleStarUnderlyingPattern = Regex("\\*\\*\\*(.+?)\\*\\*\\*")
    val boldPattern = Regex("\\*\\*(.+?)\\*\\*")
    // The longest marker must go first: run before the bold pass on "**x**", this lazy pattern
    // would match "**x*" and capture "*x".
    val italicPattern = Regex("\\*(.+?)\\*")
    val linkPattern = Regex("\\[(.+?)\\]\\((.+?)\\)")

    val spannableBuilder = SpannableStringBuilder(this)

    // Apply link formatting - Must be the first formatting applied since index would remain same
    // Matches are handled last to first so earlier ranges stay valid after each replacement
    linkPattern.findAll(spannableBuilder).toList().reversed().forEach { matchResult ->
        val (text, url) = matchResult.destructured
        // Example: "[Help](u)" matches 0 to 8, so end is 9, and the text becomes "Help" with the
        // span on 0 to 4.
        val start = matchResult.range.first
        val end = matchResult.range.last + 1

        // Replace the text in the builder
        spannableBuilder.replace(start, end, text)

        // Apply the link with custom span
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val uri = Uri.parse(url)
                openCustomTab(context, uri)
            }
        }

        spannableBuilder.setSpan(
            clickableSpan,
            start,
            start + text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Apply bold, italic and bold-italic formatting
    fun applySpanAndReplace(pattern: Regex, createSpan: () -> Any) {
        pattern.findAll(spannableBuilder).toList().reversed().forEach { matchResult ->
            val text = matchResult.destructured.component1()
            // Example: in "a **b** c" the match runs from 2 to end 7, "**b**" becomes "b", and the
            // span covers 2 to 3.
            val start = matchResult.range.first
            val end = matchResult.range.last + 1

            spannableBuilder.replace(start, end, text)
            spannableBuilder.setSpan(createSpan(), start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    applySpanAndReplace(tripleStarUnderlyingPattern) { StyleSpan(Typeface.BOLD_ITALIC) }
    applySpanAndReplace(boldPattern) { StyleSpan(Typeface.BOLD) }
    applySpanAndReplace(italicPattern) { StyleSpan(Typeface.ITALIC) }

    return SpannableString(spannableBuilder)
}

/**
 * Shows the titled tab with the app's primary color on the toolbar and slide animations on entry
 * and exit.
 */
internal fun openCustomTab(context: Context, uri: Uri) {
    val customTabsIntent = CustomTabsIntent.Builder().apply {
        setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .build()
        )
        setShowTitle(true)
        setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
        setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }.build()

    with(customTabsIntent) {
        // Needed because starting an activity from a context that is not an Activity requires a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launchUrl(context, uri)
    }
}
