/*
 * Shows a two-button option list and turns taps and dialog confirmations into presenter calls,
 * while also serving as the view the presenter calls back. The presenter is attached in initData
 * and detached in releaseViews, so its callbacks into the dialogs and navigation methods are
 * expected only between those two calls. View state is rebuilt in onRestoreState, either fresh or
 * from the saved bundle, and is handed to the presenter on request through getViewState.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import app.submit.model.FileRepository
import app.submit.model.OneTimePaymentPresenter
import app.submit.model.OneTimePaymentViewState
import app.ui.binding.ListPanelBinding as FragmentTorsaBexChooserBinding
import app.ui.buttons.ButtonListAdapter as CommonButtonListAdapter
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject

class OneTimePaymentFragment : BaseFragment<FragmentTorsaBexChooserBinding>(), FileRepository {

    @Inject
    lateinit var presenter: OneTimePaymentPresenter

    /**
     * Stays null until onRestoreState runs, and is non-null from then on unless the bundle lookup
     * returns null.
     */
    private var state: OneTimePaymentViewState? = null

    override fun getBindingInflater() = FragmentTorsaBexChooserBinding::inflate

    override fun showExitDialog() {
        dialogCreator.showDialog(
            context = requireContext(),
            title = getString(StringIds.exitDialogTitle),
            message = getString(StringIds.exitDialogMessage),
            negativeButton = getString(StringIds.dialogCancel),
            positiveButton = getString(StringIds.dialogOk)
        ) { _, which ->
            when (which) {
                // Only the positive button reaches the presenter, so cancel or dismiss leaves
                // everything unchanged.
                DialogInterface.BUTTON_POSITIVE -> presenter.onExitConfirmed()
            }
        }

    }

    override fun initData() {
        // Must stay paired with detachView in releaseViews, or the presenter keeps a reference to
        // a destroyed view.
        presenter.attachView(this)
    }

    override fun initViews(view: View) {
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        // Goes through the back dispatcher, so this button gets the same handling as the system
        // back press.
        headerLayout.leftTv.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        headerLayout.setTitle(getString(StringIds.oneTimePaymentTitle))
        headerLayout.setMode(HeaderLinearLayout.Mode.TOP)

        val data = mutableListOf<CommonButtonListAdapter.ButtonData>()
        // The ids 0 and 1 are what the click handler below switches on, so any new item needs a
        // matching branch there.
        data.add(CommonButtonListAdapter.IconItem(0, getString(StringIds.firstOptionLabel), DrawableIds.buttonIcon, DrawableIds.buttonEndIcon))
        data.add(CommonButtonListAdapter.IconItem(1, getString(StringIds.secondOptionLabel), DrawableIds.buttonIcon, DrawableIds.buttonEndIcon))
        viewBinding.listView.adapter = CommonButtonListAdapter(data) {
            // Assumes the clicked view's tag holds its ButtonData, and any id other than 0 or 1 is
            // ignored.
            when ((it.tag as CommonButtonListAdapter.ButtonData).id) {
                0 -> presenter.onFirstOptionClicked()
                1 -> presenter.onSecondOptionClicked()
            }
        }
    }

    override fun releaseViews() {
        presenter.detachView()
    }

    override fun getViewState(): OneTimePaymentViewState? {
        return state
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.oneTimePaymentFragment
    }

    override fun showSubmitDialog() {
        dialogCreator.showDialog(
            context = requireContext(),
            title = getString(StringIds.confirmDialogTitle),
            message = getString(StringIds.confirmDialogMessage),
            negativeButton = getString(StringIds.dialogCancel),
            positiveButton = getString(StringIds.dialogOk)
        ) { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    presenter.onSubmitConfirmed()
                }
            }
        }
    }

    /**
     * Reuses the submit dialog's title and message, and only the callback differs.
     */
    override fun showDeleteDialog() {
        dialogCreator.showDialog(
            context = requireContext(),
            title = getString(StringIds.confirmDialogTitle),
            message = getString(StringIds.confirmDialogMessage),
            negativeButton = getString(StringIds.dialogCancel),
            positiveButton = getString(StringIds.dialogOk)
        ) { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    presenter.onDeleteConfirmed()
                }
            }
        }
    }

    override fun getScreenName(): String {
        return "One Time Payment Screen"
    }

    // The presenter's return to the claim-type chooser: back, as the header's left button does.
    override fun showChooserScreen() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun showLoadError() {
        // A load failure is handled by navigating along nextAction from this screen's destination,
        // not by showing a message here.
        navigateIfCurrent(ResourceIds.oneTimePaymentDestination, ResourceIds.nextAction)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Starts from a fresh state, so getViewState returns non-null even without a saved bundle.
        state = OneTimePaymentViewState()
        savedInstanceState?.let {
            if (it.containsKey(stateKey)) {
                state = BundleCompat.getSerializable(it, stateKey, OneTimePaymentViewState::class.java)
                // Only a restored state is marked busy; a fresh one keeps its default.
                state?.busy = true
            }
        }
    }

    companion object
}
