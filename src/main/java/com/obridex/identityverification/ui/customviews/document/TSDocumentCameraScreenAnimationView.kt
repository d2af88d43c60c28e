package com.obridex.identityverification.ui.customviews.document

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.obridex.idv.R
import com.obridex.idv.databinding.TsDocumentAnimationLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The document frame of the document camera screen: shows the side to capture and animates the
 * document (introducing its front, or flipping it to its back). Each animation reports its end
 * through onEnd; without a lifecycle scope it is skipped and onEnd runs at once.
 */
internal class TSDocumentCameraScreenAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TsDocumentAnimationLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val distance = resources.displayMetrics.density * CAMERA_DISTANCE
        binding.documentFront.cameraDistance = distance
        binding.documentBack.cameraDistance = distance
        binding.documentBack.visibility = View.INVISIBLE
    }

    /** Flips the document from its front to its back, the side to capture next. */
    fun startAnimation(scope: LifecycleCoroutineScope?, onEnd: () -> Unit) {
        binding.documentFront.visibility = View.VISIBLE
        binding.documentBack.visibility = View.VISIBLE
        val front = AnimatorInflater.loadAnimator(context, R.animator.front_animator).apply {
            setTarget(binding.documentFront)
        }
        val back = AnimatorInflater.loadAnimator(context, R.animator.back_animator).apply {
            setTarget(binding.documentBack)
        }
        play(scope, AnimatorSet().apply { playTogether(front, back) }) {
            binding.documentFront.visibility = View.INVISIBLE
            onEnd()
        }
    }

    /** Brings the front of the document in, the side to capture first. */
    fun introduceFrontDocument(scope: LifecycleCoroutineScope?, onEnd: () -> Unit) {
        binding.documentBack.visibility = View.INVISIBLE
        binding.documentFront.apply {
            visibility = View.VISIBLE
            rotationY = 0f
            alpha = 0f
        }
        val fadeIn = AnimatorSet().apply {
            play(android.animation.ObjectAnimator.ofFloat(binding.documentFront, View.ALPHA, 0f, 1f).setDuration(INTRODUCE_DURATION))
        }
        play(scope, fadeIn, onEnd)
    }

    private fun play(scope: LifecycleCoroutineScope?, animator: Animator, onEnd: () -> Unit) {
        if (scope == null) {
            animator.end()
            onEnd()
            return
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        scope.launch(Dispatchers.Main) { animator.start() }
    }

    private companion object {
        const val CAMERA_DISTANCE = 8000
        const val INTRODUCE_DURATION = 400L
    }
}
