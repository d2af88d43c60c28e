/*
 * Gives empty bodies for all three animation callbacks, so subclasses override only the ones they
 * need.
 */
package ui.listeners

import android.view.animation.Animation

abstract class NoOpAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
