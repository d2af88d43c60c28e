package com.obridex.identityverification.ui

import android.content.res.Resources
import android.util.TypedValue

/** This many dp in pixels on the device's screen. */
internal val Float.toPx: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

internal val Int.toPx: Float
    get() = toFloat().toPx
