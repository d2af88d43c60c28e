/*
 * Shows a list of health plan carriers under a header and drives it from a PlansState model.
 * onRestoreState creates a new model or restores one from the saved bundle. initData hands this
 * fragment to the injected presenter, and onBack reads the model's flags to show dialogs, set the
 * list adapter and navigate. Calls into the presenter are wrapped so that the nested Exception
 * type is swallowed, which leaves the remaining steps in that block skipped.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.claims.HealthPlanCarrierAdapter

import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout

import compat.BundleParcels

import app.ui.binding.RecyclerEmptyBinding as FragmentPickAndProcessParticipatingHealthPlansBinding

import javax.inject.Inject

import mvp.base.BaseState

import app.obtaro.ClosableView
import app.obtaro.HasPlansState
import app.obtaro.PlansState

class ParticipatingHealthPlansFragment : HeaderBackFragment<FragmentPickAndProcessParticipatingHealthPlansBinding>(),
    HasPlansState {

    // Inside this class, "Exception" refers to this type, so the catch blocks below only catch it.
    class Exception : RuntimeException()

    @Inject
    lateinit var presenter: ClosableView

    private var model: PlansState? = null

    /**
     * Returns the current model, or null if the nested Exception is thrown while reading it.
     */
    override fun getViewState(): BaseState? = try { getPlansState() } catch (e: Exception) { null }

    override fun getPlansState(): PlansState? = model

    override fun getBindingInflater():
            (LayoutInflater, ViewGroup?, Boolean) -> FragmentPickAndProcessParticipatingHealthPlansBinding =
        FragmentPickAndProcessParticipatingHealthPlansBinding::inflate

    /**
     * super.initViews runs first so that headerLayout and viewBinding can be used in the steps
     * after it; the retry button only calls presenter.dismiss.
     */
    override fun initViews(view: View) {
        try {
            super.initViews(view)
            headerLayout.setTitle(getString(StringResources.participatingHealthPlansTitle))
            headerLayout.mode = HeaderLinearLayout.Mode.TOP
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
            viewBinding.retryButton.setOnClickListener { try {
                presenter.dismiss()
            } catch (e: Exception) {} }
        } catch (e: Exception) {}
    }

    override fun releaseViews() {
        try {
            presenter.onClose()
        } catch (e: Exception) {}
    }

    override fun onBack() {
        // The loading indicator is shown only when isEnabled is exactly true, so a null model
        // gives false here; the lines after it need onRestoreState to have set the model already.
        setLoadingVisible(model?.isEnabled == true)
        if (model!!.payload != null) {
            dialogCreator.showErrorDialog(
                requireContext(),
                model!!.payload!!,
                createMaintenanceDismissListener(),
                null,
                null,
            )
            // Clearing the payload after the dialog is shown means the same error is not shown
            // again on the next pass.
            model!!.payload = null
        }
        if (model!!.plans != null) {
            viewBinding.recyclerView.adapter = HealthPlanCarrierAdapter(model!!.plans!! as List<app.obtaro.PartnerInfo>)
        }
        // When isChecked or isPinned is set, this block navigates to the selected action and
        // clears isVisible, so the block below is skipped.
        if (model!!.isVisible) {
            if (model!!.isChecked || model!!.isPinned) {
                navigateIfCurrent(
                    ResourceIds.participatingHealthPlansFragment,
                    ResourceIds.actionParticipatingHealthPlansSelected,
                )
                model!!.isVisible = false
                hideKeyboardFor(headerLayout)
            }
        }

        if (model!!.isVisible) {
            // isDirty chooses between navigating to the changed action and showing an OK notice;
            // in both cases isVisible is cleared afterwards.
            if (model!!.isDirty) {
                navigateIfCurrent(
                    ResourceIds.participatingHealthPlansFragment,
                    ResourceIds.actionParticipatingHealthPlansChanged,
                )
            } else {
                dialogCreator.showOkDialog(
                    requireContext(),
                    null,
                    getString(StringResources.participatingHealthPlansNotice),
                    null,
                    null,
                )
            }
            model!!.isVisible = false
            hideKeyboardFor(headerLayout)
        }
    }

    override fun getScreenName() = "Participating Health Plans"

    override fun getLayoutResId(): Int = LayoutIds.fragmentObtaRoParticipatingHealthPlans

    override fun initData() {
        try {
            presenter.showResult(this)
        } catch (e: Exception) {}
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A new PlansState is the default; if the bundle holds stateKey, the parcelled state
        // replaces it and busy is set to true.
        model = PlansState()
        savedInstanceState?.let {
            if (it.containsKey(BaseFragment.stateKey)) {
                model = BundleParcels.getParcelable(it, BaseFragment.stateKey, PlansState::class.java)
                model!!.busy = true
            }
        }
    }

    companion object
}
