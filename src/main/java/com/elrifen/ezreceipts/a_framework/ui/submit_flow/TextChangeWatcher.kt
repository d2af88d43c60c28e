package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.text.Editable
import kotlin.jvm.internal.Ref

/**
 * Keeps the summary's hold-my-receipt description, at most maxLength characters, in the holder the
 * summary screen shares with it.
 */
class TextChangeWatcher(
    private val maxLength: Int,
    private val holder: Ref.ObjectRef<String>,
    private val fragment: SummaryFragment
) : ui.textwatchers.TextChangeWatcher() {
    override fun afterTextChanged(s: Editable) {
        if (changed) holder.element = s.toString().take(maxLength)
    }
}
