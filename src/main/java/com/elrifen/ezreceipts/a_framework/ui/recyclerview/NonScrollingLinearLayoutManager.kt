package com.elrifen.ezreceipts.a_framework.ui.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A [LinearLayoutManager] that does not scroll by itself.
 */
class NonScrollingLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    public override fun canScrollVertically(): Boolean {
        return false
    }
}
