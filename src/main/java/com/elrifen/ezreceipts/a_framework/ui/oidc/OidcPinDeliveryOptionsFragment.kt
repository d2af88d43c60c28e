/*
 * Shows the user's PIN delivery methods as a radio list, records the chosen method in a
 * PinDeliveryState and forwards each user action to an injected presenter. The presenter calls
 * back through the view interface to show errors or loading, or to navigate. onRestoreState
 * creates or restores the state before initViews builds one radio button per option from it, and
 * getViewState exposes that same object. The presenter is attached in initData and detached in
 * releaseViews, and system back presses go to the presenter's cancel handler.
 */
package com.elrifen.ezreceipts.a_framework.ui.oidc

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import com.google.android.material.radiobutton.MaterialRadioButton
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.FragmentOidcPinDeliveryOptionsBinding
import javax.inject.Inject
import mvp.base.BaseState
import app.contact.state.OidcPinDeliveryOptionsPresenter
import pindelivery.OidcPinDeliveryOptionsView
import app.contact.state.PinDeliveryState
import auth.twofa.DeliveryMethod

/**
 * Fragment to display a form to request PIN delivery from the user's contact options
 */
class OidcPinDeliveryOptionsFragment : BaseFragment<FragmentOidcPinDeliveryOptionsBinding>(), OidcPinDeliveryOptionsView {
    companion object {
    }

    /**
     * Injected before use; initData calls attachView on it, so injection must have happened by
     * then.
     */
    @Inject
    lateinit var presenter: OidcPinDeliveryOptionsPresenter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentOidcPinDeliveryOptionsBinding =
        FragmentOidcPinDeliveryOptionsBinding::inflate

    override fun getScreenName(): String = "PIN Delivery Options"

    override fun getLayoutResId(): Int = LayoutIds.fragmentOidcPinDeliveryOptions

    /**
     * Null until onRestoreState runs. Only this fragment replaces the instance, but click handlers
     * change its fields in place.
     */
    override var state: PinDeliveryState? = null
        private set
    override fun getViewState(): BaseState? = state

    /**
     * Only refreshes the loading indicator from the state's enabled flag.
     */
    override fun onBack() = updateLoading()

    override fun clearError() {}

    override fun initData() {
        presenter.attachView(this)
    }

    override fun initViews(view: View) {
        requireActivity().setTitle(StringIds.pinDeliveryOptionsTitle)
        headerLayout.visibility = View.GONE

        viewBinding.avatarImage.setOnClickListener(::onPinOptionSelected)
        viewBinding.backButton.setOnClickListener(::onCancelClick)
        viewBinding.confirmButton.setOnClickListener(::onContinueClick)
        viewBinding.cancelButton.setOnClickListener(::onHelpClick)
        viewBinding.nameText.setOnClickListener(::onChangeDeliveryClick)

        // Holds the generated id of the first radio button added, and stays -1 when there are no
        // options, which turns off preselection below.
        var checked = -1
        state?.options.orEmpty().forEach { deliveryMethod ->
            val itemView: View = layoutInflater.inflate(
                LayoutIds.itemPinOption,
                viewBinding.optionGroup,
                false
            )
            // The DeliveryMethod is stored as the tag so the click handlers can map the checked
            // button back to its method. The generated id lets the group's check and
            // checkedRadioButtonId address the button.
            val radioButton: MaterialRadioButton = itemView.findViewById(ResourceIds.optionRadioButton)
            radioButton.apply {
                tag = deliveryMethod
                id = View.generateViewId()
                if (checked == -1) checked = id
                text = deliveryMethod.shortText
            }
            // Divider settings are reapplied on every pass, and addView appends, so the buttons
            // appear in the same order as the options list.
            with(viewBinding.optionGroup) {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = ResourcesCompat.getDrawable(
                    resources,
                    DrawableIds.optionDivider,
                    requireActivity().theme
                )
                addView(itemView)
            }
        }

        // Preselect the first option when no contact has been chosen yet
        if (state?.contact == null && checked != -1) {
            // For options [A, B], checked holds A's id, so A is shown checked and contact becomes
            // A. A contact that is already set, for example after a restore, is left alone.
            viewBinding.optionGroup.check(checked)
            state?.apply { contact = options?.firstOrNull() }
        }

        viewBinding.failureBinding.retryButton.setOnClickListener(::onRetryClick)
        viewBinding.failureBinding.skipButton.setOnClickListener(::onSkipClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, and registered with this fragment as owner so the dispatcher
        // drops it when the fragment's lifecycle is destroyed.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onCancel()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Starts with a fresh state so state is non-null even without a saved bundle. A parcelable
        // stored under stateKey replaces it and is marked enabled; the !! assumes that parcelable
        // reads back non-null.
        state = PinDeliveryState()
        savedInstanceState?.apply {
            val stateKey = BaseFragment.stateKey
            stateKey.takeIf { containsKey(it) }?.let {
                state = BundleCompat.getParcelable(this, it, PinDeliveryState::class.java)
                state!!.enabled = true
            }
        }
    }

    override fun releaseViews() {
        presenter.detachView()
    }

    override fun updateLoading() {
        // Loading shows only when enabled is exactly true; a null state or a false flag hides it.
        setLoadingVisible(state?.enabled == true)
    }

    override fun confirmBack() {
        navigateBack()
    }

    override fun showError() {
        // Requires both state and its deliveryInfo to be non-null. Dismissing the dialog runs
        // onDismissDialog.
        dialogCreator.showErrorDialog(
            requireContext(),
            state!!.deliveryInfo!!,
            null,
            null,
            ::onDismissDialog
        )
    }

    override fun openTerms() {
        openUrl("https://benefits-portal.example/legal#terms")
    }

    override fun navigateToFailure() =
        navigateIfCurrent(ResourceIds.oidcPinDeliveryOptionsFragment, ResourceIds.actionToFailure)

    override fun navigateToSuccess() =
        navigateIfCurrent(ResourceIds.oidcPinDeliveryOptionsFragment, ResourceIds.actionToSuccess)

    override fun navigateToVerification() =
        navigateIfCurrent(ResourceIds.oidcPinDeliveryOptionsFragment, ResourceIds.actionToVerification)

    override fun openPrivacy() {
        openUrl("https://www.benefits-portal.example/privacy/general")
    }

    private fun onPinOptionSelected(@Suppress("UNUSED_PARAMETER") view: View) {
        // Does nothing when no button is checked. Otherwise it copies the checked button's
        // DeliveryMethod tag into contact before notifying the presenter; onContinueClick does the
        // same.
        if (viewBinding.optionGroup.checkedRadioButtonId != View.NO_ID) {
            state?.apply {
                contact = viewBinding.optionGroup.findViewById<MaterialRadioButton>(
                    viewBinding.optionGroup.checkedRadioButtonId
                )!!.tag as DeliveryMethod
            }
            presenter.onPinOptionSelected()
        }
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onCancel()
    }

    private fun onContinueClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (viewBinding.optionGroup.checkedRadioButtonId != View.NO_ID) {
            state?.apply {
                contact = viewBinding.optionGroup.findViewById<MaterialRadioButton>(
                    viewBinding.optionGroup.checkedRadioButtonId
                )!!.tag as DeliveryMethod
            }
            presenter.onContinue()
        }
    }

    private fun onHelpClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onHelp()
    }

    override fun navigateBack() {
        // Passing false keeps backDestination itself on the stack and pops only the entries above
        // it.
        navController.popBackStack(ResourceIds.backDestination, false)
    }

    private fun onDismissDialog(
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER") i: Int
    ) {
        // Clears the message held in the state, then returns to the same destination that
        // navigateBack uses.
        state?.deliveryInfo = null
        navController.popBackStack(ResourceIds.backDestination, false)
    }

    private fun onChangeDeliveryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showConfirmDialog()
    }

    private fun showConfirmDialog() {
        dialogCreator.showDialog(
            requireContext(),
            getString(StringIds.changeDeliveryTitle),
            getString(StringIds.changeDeliveryMessage),
            getString(StringIds.changeDeliveryConfirm),
            getString(StringIds.cancel),
            ::onDialogConfirm
        )
    }

    private fun onDialogConfirm(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface, which: Int) {
        // Only the positive button reaches the presenter; any other button just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter.onChangeDeliveryConfirmed()
        }
    }

    /**
     * Retry and skip come from the failure sub-layout and are passed straight to the presenter.
     */
    private fun onRetryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onRetry()
    }

    private fun onSkipClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onSkip()
    }
}
