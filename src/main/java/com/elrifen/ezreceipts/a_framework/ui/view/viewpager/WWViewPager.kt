/*
 * A ViewPager whose touch interception and touch handling catch any IllegalArgumentException
 * thrown by the base ViewPager. It logs the exception through its Logger2 and returns false, so
 * the event counts as not handled and the exception never leaves the view.
 */
package com.elrifen.ezreceipts.a_framework.ui.view.viewpager

import app.logging.LogManager
import app.logging.Logger2
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class WWViewPager : ViewPager {
    val logger : Logger2 = LogManager.getInstance().getLogger(WWViewPager::class.java);

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            logger.d(e, true)
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onTouchEvent(ev);
        } catch (e: IllegalArgumentException){
            logger.d(e, true);
        }
        return false;
    }
}
