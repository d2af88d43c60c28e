/*
 * Generic host fragment for one screen state type. It inflates a container layout, moves the
 * subclass's base view into it with the content view attached, and then pushes state into the
 * content view. The first state comes from the "dataModel" argument, and later ones come through
 * updateContent. The binding exists only between onCreateView and onDestroyView.
 */
package com.obridex.identityverification.ui.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.customviews.TSBaseContentView
import com.obridex.identityverification.ui.customviews.TSBaseView
import com.obridex.idv.databinding.TSBaseFragmentBinding

@Keep
internal abstract class TSBaseFragment<
    SCREEN_STATE : TSScreenState,
    BASE_CONTENT_VIEW : TSBaseContentView<SCREEN_STATE>,
    BASE_VIEW : TSBaseView<SCREEN_STATE, BASE_CONTENT_VIEW>
    > : Fragment(), IUpdatingContent<SCREEN_STATE> {
    /**
     * This is cleared in onDestroyView, so reading binding outside the view's lifetime throws.
     */
    private var _binding: TSBaseFragmentBinding? = null

    companion object {
        const val DATA_MODEL = "dataModel"
    }

    private val binding
        get() = _binding!!

    abstract val baseView: BASE_VIEW
    abstract val baseContentView: BASE_CONTENT_VIEW

    // Uses the type-safe getter on API 33+, the deprecated one with a type check before that
    private inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
        Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
        else -> @Suppress("DEPRECATION") getParcelable(key) as? T
    }

    /**
     * A null model is skipped. The cast is unchecked because SCREEN_STATE is erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setContentData(currentBaseContentView: BASE_CONTENT_VIEW, model: TSScreenState?) {
        (model as? SCREEN_STATE)?.let { state ->
            currentBaseContentView.setContentData(state)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TSBaseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseView.apply {
            (parent as? ViewGroup)?.removeView(this)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setContent(requireActivity(), baseContentView)
            binding.baseFragmentContainer.addView(this, params)
        }
        // If there are no arguments or no DATA_MODEL entry, no initial state is set, and the
        // content waits for updateContent.
        arguments?.parcelable<TSScreenState>(DATA_MODEL)?.let {
            setContentData(baseContentView, it)
        }
    }

    override fun updateContent(screenState: SCREEN_STATE) {
        setContentData(baseContentView, screenState)
    }
}
