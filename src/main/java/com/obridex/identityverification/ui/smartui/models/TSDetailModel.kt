/*
 * Pairs an optional drawable with its detail text. Data-class equality compares both fields.
 */
package com.obridex.identityverification.ui.smartui.models

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class TSDetailModel(
    val detailImage: Drawable?,
    val detailText: String
) {
    class NullPointerException : RuntimeException()
}
