/*
 * Shows the custom instructions step of the submit flow from a TextState. The header title is
 * built from the state's value and two strings, and the message renders the state's name as HTML.
 * The confirm button defers to the presenter. The presenter is attached in initData and detached
 * in releaseViews, and onNextClicked moves on to the next action.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.text.HtmlCompat
import app.submit.model.CustomInstructionsPresenter
import app.submit.model.InstructionsView
import app.submit.model.TextState
import databinding.FragmentCustomInstructionsBinding
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject

class CustomInstructionsFragment :
    BaseFragment<FragmentCustomInstructionsBinding>(), InstructionsView {
    private var state: TextState? = null

    @Inject
    lateinit var presenter: CustomInstructionsPresenter


    override fun getViewState(): TextState? {
        return state
    }

    override fun getScreenName(): String {
        return "Custom Instructions"
    }

    override fun getLayoutResId(): Int = LayoutIds.customInstructions

    override fun isLoginRequired(): Boolean {
        return true
    }

    /**
     * Starts from an empty TextState; a saved state replaces it and is marked busy, and the stored
     * value must be a TextState or the !! throws.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        state = TextState()
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BaseFragment.stateKey())) {
                state = BundleCompat.getSerializable(savedInstanceState, BaseFragment.stateKey(), TextState::class.java)
                state!!.setBusy(true)
            }
        }
    }

    override fun attachPresenter() {
        presenter.attachView(this)
    }

    override fun initData() = attachPresenter()

    override fun initViews(view: View) {
        getHeaderLayout().setVisibility(View.VISIBLE)
        // This is plain string concatenation, so a null state puts the text null at the start of
        // the title.
        getHeaderLayout().setTitle(
            state?.value + " " + getString(StringIds.headerTitleMiddle) + " " + getString(StringIds.headerTitleEnd)
        )
        getHeaderLayout().setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        getHeaderLayout().setMode(HeaderLinearLayout.Mode.TOP)
        getHeaderLayout().leftTv.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // A missing state or name leaves the message empty; flag 0 is the legacy HTML mode.
        val m: String = state?.name ?: ""
        viewBinding.message.setText(HtmlCompat.fromHtml(m, 0))
        viewBinding.confirmButton.setOnClickListener { presenter.onConfirmClicked() }
    }

    /**
     * Pairs with attachPresenter so the presenter holds no view once the views are released.
     */
    override fun releaseViews() {
        presenter.detachView()
    }

    companion object;

    override fun onNextClicked() {
        // Navigation goes through this screen's destination id and the shared next action.
        navigateIfCurrent(ResourceIds.customInstructionsDestination, ResourceIds.nextAction)
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCustomInstructionsBinding {
        return FragmentCustomInstructionsBinding::inflate
    }
}
