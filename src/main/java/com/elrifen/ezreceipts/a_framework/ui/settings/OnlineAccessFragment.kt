package com.elrifen.ezreceipts.a_framework.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import androidx.core.os.BundleCompat
import databinding.FragmentOnlineAccessBinding
import java.util.Locale
import javax.inject.Inject
import app.settings2.HelpPresenter
import app.settings2.OnlineAccessState
import app.settings2.ProgressView
import app.ui.SpanFormatter

/**
 * Represents screen to control online access.
 */
class OnlineAccessFragment : BaseFragment<FragmentOnlineAccessBinding>(), HelpPresenter {
    /** Representation status for controlling fragment's UI. */
    private var state: OnlineAccessState? = null

    /** Presenter for the screen. */
    @Inject
    lateinit var presenter: ProgressView

    /**
     * Returns to the previous screen when the back button is clicked.
     */
    private fun onBackClicked(view: View?) {
        // Going through the dispatcher lets registered back callbacks run before the default back
        // handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Triggered when user clicks on a switch.
     */
    private fun onSwitchChanged(
        button: CompoundButton?,
        isChecked: Boolean,
    ) {
        // store the switch's status
        state?.status = isChecked

        //send status change
        presenter.showProgress()
    }

    /**
     * Invoke to set the switch from the current state.
     */
    override fun onHelpOpened() {
        // The listener from initViews is detached while isChecked is set, so reflecting the status
        // does not store it again or call showProgress. A null state or status leaves the
        // switch off.
        viewBinding.enableSwitch.setOnCheckedChangeListener(null)
        viewBinding.enableSwitch.isChecked = state?.status == true
        viewBinding.enableSwitch
            .setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean ->
                onSwitchChanged(button, isChecked)
            }
    }

    /**
     * Invoke the presenter to initialize screen data.
     */
    override fun initData() {
        presenter.showResult(this)
    }

    /**
     * Invoke to initialize views.
     */
    override fun initViews(view: View?) {
        headerLayout.setTitle(
            getString(
                StringIds.onlineAccessTitle,
            ),
        )
        headerLayout.leftButtonMode = HeaderLinearLayout.BtnMode.ICON
        headerLayout.leftTv
            .setOnClickListener { v: View? -> onBackClicked(v) }

        viewBinding.enableSwitch
            .setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean ->
                onSwitchChanged(
                    button,
                    isChecked,
                )
            }

        // The label is built in order: intro, then note, then footer, each appended to this
        // builder.
        val spanBuilder =
            SpanFormatter.format(
                requireContext(),
                getString(StringIds.onlineAccessIntroTitle),
                getString(StringIds.onlineAccessIntroText),
                true,
            )

        // Locale.ROOT keeps the uppercased note title the same whatever the device language.
        spanBuilder.append(
            SpanFormatter.format(
                requireContext(),
                getString(StringIds.onlineAccessNoteTitle).uppercase(
                    Locale.ROOT,
                ),
                getString(
                    StringIds.onlineAccessNoteText,
                ),
                true,
            ),
        )

        spanBuilder.append(
            SpanFormatter.format(
                requireContext(),
                getString(
                    StringIds.onlineAccessFooterTitle,
                ),
                getString(
                    StringIds.onlineAccessFooterText,
                ),
                false,
            ),
        )

        viewBinding.switchLabel.text = spanBuilder
    }

    /**
     * Invoke to release resources.
     */
    override fun releaseViews() {
        presenter.onClose()
    }

    /**
     * Retrieve binding inflater function.
     */
    override fun getBindingInflater() = FragmentOnlineAccessBinding::inflate

    /**
     * Retrieve screen name.
     */
    override fun getScreenName(): String = "Online Access Screen"

    /**
     * Invoke to show or hide the loading indicator.
     */
    override fun onStart3() {
        // The loading indicator stays hidden unless isOnline is exactly true, and also when state
        // is null.
        setLoadingVisible(
            state?.isOnline == true,
        )
    }

    /**
     * Shows the error dialog when the state holds an error.
     */
    override fun onStop4() {
        // The error dialog appears only when both the state and its session are non-null; the
        // inner it is the session.
        state?.let {
            it.session?.let {
                dialogCreator.showErrorDialog(requireContext(), it, createMaintenanceDismissListener(), null, null)
            }
        }
    }

    /**
     * Restores the view state from [savedInstanceState].
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        // set state to a default new one
        state = OnlineAccessState()

        // A null bundle or a missing key keeps the fresh default state.
        if (savedInstanceState != null && savedInstanceState.containsKey(VIEW_STATE_KEY)) {
            // The cast allows null, but the !! below then throws, so a saved key must hold a
            // non-null OnlineAccessState.
            state =
                BundleCompat.getSerializable(
                    savedInstanceState,
                    VIEW_STATE_KEY,
                    OnlineAccessState::class.java,
                ) as OnlineAccessState?
            state!!.isRestored = true
        }
    }

    override fun getLayoutResId(): Int = LayoutIds.onlineAccessLayout

    /**
     * Retrieve view state.
     */
    override fun getViewState(): OnlineAccessState? = state

    companion object
}
