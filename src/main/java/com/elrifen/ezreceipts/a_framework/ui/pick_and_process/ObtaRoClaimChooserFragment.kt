/*
 * A fragment shows a scrollable list of claims the user can tick, with a header, an info button
 * and buttons that hand control to the injected presenter. All screen data lives in one PickState,
 * which onRestoreState creates or reads from the saved bundle. initViews, retry, showEmpty and
 * dismissDialog read that state with !!, so onRestoreState must run before them. initData hands
 * the fragment to presenter.showResult. retry rebinds the list, the selected count and scroll
 * paging from the state, then calls showEmpty to animate the buttons and header. Navigation goes
 * through navigateIfCurrent with this fragment's own id, and releaseViews hands teardown to
 * presenter.onClose.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import app.phone.AccessibilityText
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ChooserListBinding
import compat.BundleParcels
import com.elrifen.ezreceipts.AnimRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject
import ui.listeners.EndlessScrollListener
import ui.listeners.NoOpAnimationListener
import app.obtaro.HasPickState
import app.obtaro.PickState
import app.obtaro.Claim2 as PnpClaimInfo
import app.obtaro.SetupView

class ObtaRoClaimChooserFragment : HeaderBackFragment<ChooserListBinding>(), HasPickState {
    private lateinit var layoutManager: LinearLayoutManager
    private var claimAdapter: ClaimsAdapter? = null
    /**
     * Null until onRestoreState runs; each getter and every callback below read this field rather
     * than a captured copy, so a replaced state is picked up.
     */
    private var viewState: PickState? = null

    @Inject
    lateinit var presenter: SetupView

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ChooserListBinding = ChooserListBinding::inflate
    override fun getLayoutResId(): Int = LayoutIds.fragment_claim_chooser_pnp
    override fun getPickState(): PickState? = viewState
    override fun getViewState(): PickState? = viewState
    override fun getScreenName(): String = "Pick And Process Select Claims"

    override fun initViews(view: View) {
        super.initViews(view)
        layoutManager = LinearLayoutManager(context)

        val list = viewBinding.itemList
        list.layoutManager = layoutManager
        claimAdapter = ClaimsAdapter()
        claimAdapter!!.setViewHolderFactory(ObtaRoClaimViewHolder.Factory2())
        list.adapter = claimAdapter

        val header = headerLayout
        header.setTitle(getString(StringIds.pnp_claim_chooser_title))
        header.setSubtitle(getString(StringIds.pnp_claim_chooser_subtitle))
        header.setButtonState(3, 1)
        header.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.ICON)
        header.bottomRightTv.setOnClickListener {
            dialogCreator.showOkDialog(
                    requireContext(),
                    getString(StringIds.pnp_claim_chooser_info_title),
                    getString(StringIds.pnp_claim_chooser_info_message),
                    null, null)
        }
        header.bottomRightTv.contentDescription =
                AccessibilityText.describe(getString(StringIds.pnp_claim_chooser_info_title))

        // Ticking a row sets checked on the claim object that row was bound to, then tells the
        // presenter through showBack.
        claimAdapter!!.setPayload(object : ObtaRoClaimViewHolder.ClaimSelectionListener {
            override fun onSelectionChanged(pnpClaimInfo: PnpClaimInfo, isSelected: Boolean) {
                pnpClaimInfo.checked = isSelected
                presenter.showBack()
            }
        })

        // Throws if onRestoreState has not yet created the state.
        val state = viewState!!

        // The empty layout is set only here from the state at that moment; neither retry nor
        // showEmpty changes it later.
        viewBinding.emptyStateLayout.visibility = if (state.empty) View.VISIBLE else View.GONE

        viewBinding.secondaryButton.setOnClickListener {
            presenter.showSummary()
        }
        viewBinding.primaryButton.setOnClickListener {
            presenter.showSettings()
        }
        viewBinding.headerContainer.setOnClickListener {

            presenter.showSetup()
        }

        viewBinding.countText.setText(state.title)
        // The sort shown opens the list's group and sort screen.
        viewBinding.countText.setOnClickListener { navigateIfCurrent(ResourceIds.obtaRoClaimChooserFragment, ResourceIds.action_claim_chooser_filters) }

        viewBinding.backButton.setOnClickListener { v: View? ->
            navigateIfCurrent(ResourceIds.obtaRoClaimChooserFragment, ResourceIds.action_claim_chooser_back)
        }
    }

    override fun retry() {
        val state = viewState!!
        claimAdapter!!.replaceItems(state.items)
        viewBinding.titleText.text = getString(StringIds.pnp_selected_claims_count, state.count)
        // The header shows only when something is selected and the state is dirty; for example,
        // count 2 with dirty true is visible, while count 0 is hidden whatever dirty is.
        viewBinding.headerContainer.visibility =
            if (state.count > 0 && state.dirty) View.VISIBLE else View.GONE
        // A locked state or an empty item list calls setEmptyVisible(false); any other state shows
        // the items.
        if (state.locked || state.items.isEmpty()) {
            claimAdapter!!.setEmptyVisible(false)
        } else {
            claimAdapter!!.showItems()
        }

        // Load further pages of claims as the list is scrolled towards its end
        val list = viewBinding.itemList
        // Each retry adds a fresh listener, so clearing first keeps earlier ones from stacking up
        // and each calling showNext on the same scroll.
        list.clearOnScrollListeners()
        list.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun getVisibleThreshold(): Int {
                return 25
            }

            override fun loadMoreItems() {
                presenter.showNext()
            }

            override fun isLoading(): Boolean {
                // The state's locked flag counts as loading, so showNext is not asked for again
                // while the state is locked.
                return viewState!!.locked
            }

            override fun isLastPage(): Boolean {
                // The expanded flag marks the last page, after which scrolling asks for no more.
                return viewState!!.expanded
            }
        })
        showEmpty()
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun initData() {
        presenter.showResult(this)
    }

    override fun showLoading() {
        navigateIfCurrent(ResourceIds.obtaRoClaimChooserFragment, ResourceIds.action_claim_chooser_loading)
    }

    override fun showError() {
        navigateIfCurrent(ResourceIds.obtaRoClaimChooserFragment, ResourceIds.action_claim_chooser_error)
    }

    /**
     * When the state is dirty, both buttons fade out and become GONE, and the header is revealed
     * if count is above 0. When the state is clean and both buttons are GONE, the buttons are
     * revealed and the header is hidden if count is above 0. In any other case nothing animates,
     * so calling this again does not replay the animations.
     */
    override fun showEmpty() {
        val hideAnim = AnimationUtils.loadAnimation(context, AnimRes.hide)
        val revealAnim = AnimationUtils.loadAnimation(context, AnimRes.reveal)
        val state = viewState!!
        if (state.dirty) {
            hideAnim.setAnimationListener(
                object : NoOpAnimationListener() {
                    override fun onAnimationEnd(animation: Animation) {
                        viewBinding.primaryButton.visibility = View.GONE
                        viewBinding.secondaryButton.visibility = View.GONE
                    }
                })
            if (state.count > 0) {
                revealAnim.setAnimationListener(object : NoOpAnimationListener() {
                    override fun onAnimationStart(animation: Animation) {
                        viewBinding.headerContainer.visibility = View.VISIBLE
                    }
                })
                viewBinding.headerContainer.startAnimation(revealAnim)
            }
            viewBinding.primaryButton.startAnimation(hideAnim)
            viewBinding.secondaryButton.startAnimation(hideAnim)
        } else if (viewBinding.primaryButton.visibility == View.GONE && viewBinding.secondaryButton.visibility == View.GONE) {
            revealAnim.setAnimationListener(object : NoOpAnimationListener() {
                override fun onAnimationStart(animation: Animation) {
                    viewBinding.primaryButton.visibility = View.VISIBLE
                    viewBinding.secondaryButton.visibility = View.VISIBLE
                }
            })
            if (state.count > 0) {
                hideAnim.setAnimationListener(object : NoOpAnimationListener() {
                    override fun onAnimationEnd(animation: Animation) {
                        viewBinding.headerContainer.visibility = View.GONE
                    }
                })
                viewBinding.headerContainer.startAnimation(hideAnim)
            }
            viewBinding.primaryButton.startAnimation(revealAnim)
            viewBinding.secondaryButton.startAnimation(revealAnim)
        }
    }

    override fun clearSelection() {
        // With no state, or a state that is not valid, this passes false.
        setLoadingVisible(viewState?.valid ?: false)
    }

    override fun dismissDialog() {
        val state = viewState!!
        // The stored error is shown once and then cleared, so a later call does not show the same
        // dialog again.
        if (state.payload != null) {
            dialogCreator.showErrorDialog(requireContext(),
                state.payload!!,
                createMaintenanceDismissListener(), null, null)
            state.payload = null
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is the default whenever the bundle is null or lacks the key.
        viewState = PickState()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            viewState = BundleParcels.getParcelable(savedInstanceState, BaseFragment.stateKey, PickState::class.java)
            // A state read back from the bundle is always marked busy.
            viewState!!.busy = true
        }
    }

    companion object
}
