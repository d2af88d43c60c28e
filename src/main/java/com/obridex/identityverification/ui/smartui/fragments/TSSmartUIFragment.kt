/*
 * Provides the base for the smart UI's full-screen status screens: a shared frame with the
 * branding logo and an optional continue button, into which each subclass puts its own content.
 * newInstance picks the concrete subclass for a TSSmartUIFragmentType and stores an optional
 * button title in the arguments. onCreate reads the title back, onCreateView shows or hides the
 * button, and onViewCreated adds the subclass content before calling manageContentView. Button
 * clicks go to the host activity, which must implement OnActionButtonClickListener and is checked
 * in onAttach.
 */
package com.obridex.identityverification.ui.smartui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.image_processing.loadImage
import com.obridex.identityverification.ui.smartui.fragments.end.TSSmartUIConnectionErrorFragment
import com.obridex.identityverification.ui.smartui.fragments.end.TSSmartUIProcessingFragment
import com.obridex.identityverification.ui.smartui.fragments.end.TSSmartUISessionNotValidFragment
import com.obridex.identityverification.ui.smartui.fragments.end.TSSmartUISomethingWentWrongFragment
import com.obridex.identityverification.ui.smartui.fragments.end.TSSmartUSCompletedFragment
import com.obridex.identityverification.ui.smartui.fragments.end.retry.TSSmartUIRetryFragment
import com.obridex.identityverification.ui.smartui.fragments.start.TSPreIDVSDKUIFragment
import com.obridex.identityverification.ui.smartui.fragments.start.TSSmartUICameraPermissionsRequiredFragment
import com.obridex.idv.databinding.TsSmartUiFragmentBinding

internal abstract class TSSmartUIFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView, so the fragment holds no view tree while
     * its view is gone.
     */
    private var _binding: TsSmartUiFragmentBinding? = null
    /**
     * Throws NullPointerException if used outside the view lifetime.
     */
    private val binding get() = _binding!!
    /**
     * Filled in onCreate, which runs before onCreateView, so the button decision there sees it.
     */
    private var buttonTitle: String? = null

    private var onActionButtonClickListener: OnActionButtonClickListener? = null

    /**
     * Called from onViewCreated with the frame container as parent; the returned root is then
     * added to that container, so it must not already have a parent.
     */
    abstract fun contentViewViewBinding(viewGroup: ViewGroup): ViewBinding
    /**
     * Runs after the content root is in the hierarchy and its constraints are applied.
     */
    abstract fun manageContentView(view: ViewBinding)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is cast, not the parent fragment; a host without the interface fails
        // here at attach instead of ignoring clicks later.
        onActionButtonClickListener = try {
            activity as OnActionButtonClickListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$parentFragment must implement onActionButtonClickListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            buttonTitle = it.getString(BUTTON_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TsSmartUiFragmentBinding.inflate(inflater, container, false)
        // Both null and "" hide the button, and GONE frees its space; newInstance(type) with no
        // title gives a screen without a button.
        if (buttonTitle.isNullOrEmpty()) {
            binding.smartUiScreenContainerContinueButton.visibility = View.GONE
        } else {
            binding.smartUiScreenContainerContinueButton.text = buttonTitle
        }
        // The safe call makes clicks after onDetach do nothing.
        binding.smartUiScreenContainerContinueButton.setOnClickListener {
            onActionButtonClickListener?.onActionButtonClick()
        }
        // With no branding or no logo URL, loadImage receives an empty string.
        val uri = TSIDVConfigManager.currentConfig.branding?.logoUrl ?: ""
        binding.smartUiScreenContainerIcon.loadImage(uri, null)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        onActionButtonClickListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.smartUiScreenContainer.also { parent ->
            val contentViewViewBinding = contentViewViewBinding(binding.smartUiScreenContainer)
            val contentViewRoot = contentViewViewBinding.root
            // ConstraintSet addresses views by id, so without a generated id the bias below could
            // not target this view.
            contentViewRoot.id = View.generateViewId()
            parent.addView(
                contentViewRoot,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
            // clone copies the constraints of every child in the container; ConstraintSet requires
            // each child to have an id.
            val constraint = ConstraintSet()
            constraint.clone(binding.smartUiScreenContainer)
            // A bias of 0.2 places the content a fifth of the way down the free vertical space
            // rather than centred at 0.5, where it is constrained top and bottom.
            constraint.setVerticalBias(contentViewRoot.id, .2f)
            constraint.applyTo(binding.smartUiScreenContainer)

            manageContentView(contentViewViewBinding)
        }
    }

    internal interface OnActionButtonClickListener {
        fun onActionButtonClick()
    }

    internal open class ParseException : java.lang.RuntimeException()

    companion object {
        private const val BUTTON_TITLE = "buttonTitle"

        @JvmStatic
        fun newInstance(
            type: TSSmartUIFragmentType,
            buttonTitle: String? = null,
        ): TSSmartUIFragment {
            // The when covers the sealed type with no else, so a new subtype will not compile
            // until it is mapped here.
            return when (type) {
                TSSmartUIFragmentType.SessionNotValidEnd -> TSSmartUISessionNotValidFragment()
                TSSmartUIFragmentType.CompleteEnd -> TSSmartUSCompletedFragment()
                TSSmartUIFragmentType.Preparing -> TSPreIDVSDKUIFragment()
                TSSmartUIFragmentType.Processing -> TSSmartUIProcessingFragment()
                TSSmartUIFragmentType.SomethingWentWrong -> TSSmartUISomethingWentWrongFragment()
                TSSmartUIFragmentType.CameraPermissionNeeded -> TSSmartUICameraPermissionsRequiredFragment()
                TSSmartUIFragmentType.ConnectionError -> TSSmartUIConnectionErrorFragment()
                is TSSmartUIFragmentType.Recapture -> TSSmartUIRetryFragment(type.reason)
            }.also { fragment ->
                buttonTitle?.let {
                    // The title is stored only when non-null, beside any arguments the fragment
                    // set itself. Otherwise onCreate leaves buttonTitle null.
                    setArguments(fragment, it)
                }
            }
        }


        private fun setArguments(fragment: TSSmartUIFragment, buttonTitle: String) {
            // Reuses any bundle the subclass already set, so its own arguments are kept next to
            // the title.
            val args = fragment.arguments ?: Bundle()
            args.putString(BUTTON_TITLE, buttonTitle)
            fragment.arguments = args
        }
    }
}
