package com.elrifen.ezreceipts.a_framework.ui

import android.view.View
import android.view.animation.AlphaAnimation
import androidx.viewbinding.ViewBinding
import app.logging.LogManager
import app.logging.Logger2
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout

abstract class HeaderBackFragment<VB : ViewBinding> : BaseFragment<VB>() {
    companion object {}

    // dependents: members the dependent-image editor reads on its base.
    protected val logger: Logger2 = LogManager.getInstance().getLogger(javaClass)

    /** Whether the screen belongs to the logged-in session; screens opened outside it answer false. */
    protected open fun isSessionActive(): Boolean = true

    override fun initViews(view: View) {
        getHeaderLayout().setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        // Back goes through the dispatcher, so registered back callbacks run before the default
        // behaviour.
        getHeaderLayout().leftTv.setOnClickListener { onRequestBackNavigation() }
        getHeaderLayout().setMode(HeaderLinearLayout.Mode.WIZARD)

        if (shouldAnimate()) {
            // One animation object is shared by all views. Each view fades from 0 to 1 starting
            // 500 ms after it starts, and is fully visible at 1500 ms.
            val fad = AlphaAnimation(0f, 1f)
            fad.startOffset = 500L
            fad.duration = 1000L

            val animatedViews: MutableList<View> = ArrayList()
            setAnimatedViews(animatedViews)

            for (v in animatedViews) {
                v.startAnimation(fad)
            }
        }
    }

    private fun onRequestBackNavigation() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    protected open fun setAnimatedViews(views: MutableList<View>) {
        // Subclasses add the views that fade in
    }

    /**
     * Subclasses opt in by overriding this; by default nothing animates.
     */
    protected open fun shouldAnimate(): Boolean {
        return false
    }
}
