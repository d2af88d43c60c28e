package com.elrifen.ezreceipts.a_framework.ui.settings

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.elrifen.ezreceipts.IntegerRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import androidx.core.os.BundleCompat
import databinding.ProvideFeedbackLayoutBinding
import app.cache.RegexInputFilter
import javax.inject.Inject
import app.settings2.DialogPresenter
import app.settings2.FeedbackState
import app.settings2.MessageView

/**
 * Represents screen to provide user's feedback.
 */
class ProvideAppFeedbackFragment : BaseFragment<ProvideFeedbackLayoutBinding>(), DialogPresenter {
    /** Representation status for controlling fragment's UI. */
    private var state: FeedbackState? = null

    /** Presenter for the screen. */
    @Inject
    lateinit var presenter: MessageView

    /**
     * Back to previous screen when user clicks on the back button.
     */
    private fun onBackClicked(view: View?) {
        // Going through the dispatcher lets registered back callbacks run before the default back
        // handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Invoke to send the typed feedback message.
     */
    private fun onSendClicked(view: View?) {
        // message
        val message = viewBinding.feedbackMessage.text.toString()

        // if it is not blank
        if (message.run { trim().isNotEmpty() }) {
            // send it
            presenter.showMessage(message)
        } else {
            // tell that there is nothing to send
            viewBinding.feedbackMessage.error = getString(R.string.feedback_required)
        }
    }

    /**
     * Leaves current screen when user accepts to leave.
     */
    private fun onLeaveConfirmed(
        @Suppress("UNUSED_PARAMETER") d: DialogInterface,
        @Suppress("UNUSED_PARAMETER") i: Int,
    ) {
        // hide keyboard (while the view exists: going back destroys it)
        hideKeyboard(viewBinding.feedbackMessage)

        // return to previous screen
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Invoked when user clicks on dialogs button.
     */
    private fun dialogClick(
        p: (DialogInterface, Int) -> Unit,
        d: DialogInterface,
        i: Int,
    ) {
        // p runs for whatever button index the dialog reports; i is passed on without being
        // checked.
        p(d, i)
    }

    /**
     * Invoke the presenter to initialize screen data.
     */
    override fun initData() {
        // Passes this fragment to the presenter; the fragment implements DialogPresenter.
        presenter.showResult(this)
    }

    /**
     * Invoke to initialize the views.
     */
    override fun initViews(view: View?) {
        // set header
        headerLayout.setTitle(
            getString(StringIds.provideFeedbackTitle),
        )
        headerLayout.leftButtonMode = HeaderLinearLayout.BtnMode.ICON
        // The header icon goes straight back through onBackClicked, with no dialog, unlike a sent
        // feedback (onConfirm).
        headerLayout.leftTv
            .setOnClickListener { v: View? -> onBackClicked(v) }

        // add filters on the feedback message
        viewBinding.feedbackMessage.filters =
            arrayOf(
                InputFilter.LengthFilter(resources.getInteger(IntegerRes.feedbackMaxLength)),
                RegexInputFilter("[^a-zA-Z0-9 \r\n\\Q!\$()-+=,.\\E]"),
            )

        // confirm button
        viewBinding.confirmButton
            .setOnClickListener { v: View? -> onSendClicked(v) }
    }

    /**
     * Invoke to release view resources.
     */
    override fun releaseViews() {
        // Counterpart to initData: the presenter is closed when the views are released.
        presenter.onClose()
    }

    /**
     * Retrieve view binding inflater function.
     */
    override fun getBindingInflater() = ProvideFeedbackLayoutBinding::inflate

    /**
     * Retrieve screen name representation.
     */
    override fun getScreenName(): String = "Provide App Feedback Screen"

    /**
     * Invoke to show or hide the loading indicator.
     */
    override fun onStart3() {
        // The loading indicator shows only while isSent is true; a null state hides it.
        setLoadingVisible(
            state?.isSent == true,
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
        state = FeedbackState()

        // if we have a saved state of the view
        if (savedInstanceState?.containsKey(VIEW_STATE_KEY) == true) {
            // The safe call below means a null stored value leaves state null without throwing;
            // then no loading shows, no error dialog appears and getViewState returns null.
            state =
                BundleCompat.getSerializable(
                    savedInstanceState,
                    VIEW_STATE_KEY,
                    FeedbackState::class.java,
                ) as FeedbackState?
            state?.isRestored = true
        }
    }

    /**
     * Tells that the feedback was sent (the presenter's success answer); its OK leaves the screen.
     */
    override fun onConfirm() {
        // convert confirm leave to function
        val p: (DialogInterface, Int) -> Unit = { d, i -> onLeaveConfirmed(d, i) }

        // show dialog
        dialogCreator
            .showSimpleDialog(
                requireContext(),
                "",
                getString(
                    StringIds.leaveFeedbackMessage,
                ),
                null,
                { d, i -> dialogClick(p, d, i) },
                false,
            )
    }

    override fun getLayoutResId(): Int = LayoutIds.provideFeedbackLayout

    /**
     * Retrieve view state representation.
     */
    override fun getViewState(): FeedbackState? = state

    companion object
}
