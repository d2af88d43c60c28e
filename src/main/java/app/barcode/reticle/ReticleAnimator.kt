/*
 * Runs the scanner reticle pulse by starting five ValueAnimators together in one AnimatorSet and
 * exposing their current values as scale, fade and strokeScale. Each update listener writes one
 * property and calls postInvalidate on the overlay, so a graphic reading these values redraws.
 * start starts the set only when it is not already running. reset cancels the set and restores the
 * resting values 0, 0 and 1.
 */
package app.barcode.reticle

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.overlay.`CameraReticleAnimator$NullPointerException` as NullPointerException
import interpolation.EasingInterpolator

class ReticleAnimator(graphicOverlay: GraphicOverlay) {
    private val animatorSet: AnimatorSet
    /**
     * Alpha factor: rises 0 to 1 over the first 333 ms, holds, then falls back to 0 between 667
     * and 1167 ms.
     */
    var scale = 0f
        private set
    /**
     * Padding expansion factor, eased from 0 to 1 between 333 and 1166 ms.
     */
    var fade = 0f
        private set
    /**
     * Stroke width factor, eased from 1 down to 0.5 over the same window as fade.
     */
    var strokeScale = 1f
        private set

    fun start() {
        // The guard keeps a repeated start call from restarting the set mid-pulse.
        if (!animatorSet.isRunning) {
            animatorSet.start()
        }
    }

    fun reset() {
        // cancel leaves the values at the current frame, so they are reset here to make the next
        // draw show the resting reticle.
        animatorSet.cancel()
        scale = 0f
        fade = 0f
        strokeScale = 1f
    }

    companion object {
        private fun updateScale(animator: ReticleAnimator, overlay: GraphicOverlay,
                                animation: ValueAnimator) {
            try {
                // animatedValue is a Float here because every animator wired to these helpers is
                // built with ofFloat.
                animator.scale = animation.animatedValue as Float
                overlay.postInvalidate()
            } catch (e: NullPointerException) {
            }
        }

        private fun updateFadeScale(animator: ReticleAnimator, overlay: GraphicOverlay,
                                    animation: ValueAnimator) {
            try {
                // This writes scale, not fade: it carries scale from 1 back to 0 after the 667 ms
                // delay, the falling half of the pulse.
                animator.scale = animation.animatedValue as Float
                overlay.postInvalidate()
            } catch (e: NullPointerException) {
            }
        }

        private fun updateFade(animator: ReticleAnimator, overlay: GraphicOverlay,
                               animation: ValueAnimator) {
            try {
                animator.fade = animation.animatedValue as Float
                overlay.postInvalidate()
            } catch (e: NullPointerException) {
            }
        }

        private fun updateStrokeScale(animator: ReticleAnimator, overlay: GraphicOverlay,
                                      animation: ValueAnimator) {
            try {
                animator.strokeScale = animation.animatedValue as Float
                overlay.postInvalidate()
            } catch (e: NullPointerException) {
            }
        }
    }

    init {
        // Scale rises, then falls back to zero after a delay.
        val scaleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(333)
        // The lambdas capture this and graphicOverlay, so both stay referenced for as long as the
        // set holds the animators.
        scaleAnimator.addUpdateListener { animation: ValueAnimator -> updateScale(this, graphicOverlay, animation) }

        val scaleFadeAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(500)
        scaleFadeAnimator.startDelay = 667
        scaleFadeAnimator.addUpdateListener { animation: ValueAnimator -> updateFadeScale(this, graphicOverlay, animation) }

        // Outward expansion of the border and thinning of its stroke.
        val scaleSubtleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(833)
        scaleSubtleAnimator.startDelay = 333
        scaleSubtleAnimator.interpolator = EasingInterpolator()
        scaleSubtleAnimator.addUpdateListener { animation: ValueAnimator -> updateFade(this, graphicOverlay, animation) }

        val strokeScaleAnimator = ValueAnimator.ofFloat(1f, 0.5f).setDuration(833)
        strokeScaleAnimator.startDelay = 333
        strokeScaleAnimator.interpolator = EasingInterpolator()
        strokeScaleAnimator.addUpdateListener { animation: ValueAnimator -> updateStrokeScale(this, graphicOverlay, animation) }

        // Keeps the set running for a pause after the visible animations end.
        val subtleDelay = ValueAnimator.ofInt(0, 0).setDuration(1333)
        subtleDelay.startDelay = 1167

        animatorSet = AnimatorSet()
        // playTogether starts all five at once, so only the start delays set their order in time.
        animatorSet.playTogether(scaleAnimator, scaleFadeAnimator, scaleSubtleAnimator, strokeScaleAnimator, subtleDelay)
    }
}
