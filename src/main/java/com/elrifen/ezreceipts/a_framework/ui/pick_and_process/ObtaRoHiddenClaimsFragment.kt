/*
 * Shows a list of claims and redraws itself from one EntryState held in uiState. initViews builds
 * the list, the header and the listeners, which forward selection changes and the action button to
 * the injected presenter. onBack reads each flag on the state, applies it and clears it, so each
 * change takes effect once. onRestoreState must run before onBack, because onBack dereferences
 * uiState with !!.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import compat.BundleParcels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrifen.ezreceipts.AnimRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import app.ui.binding.HiddenClaimsPnpBinding as FragmentHiddenClaimsPnpBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject
import ui.listeners.EndlessScrollListener
import ui.listeners.NoOpAnimationListener
import mvp.base.BaseState
import app.obtaro.Claim2
import app.obtaro.EntryState
import app.obtaro.HasEntryState
import app.obtaro.ProviderFormView

class ObtaRoHiddenClaimsFragment : HeaderBackFragment<FragmentHiddenClaimsPnpBinding>(), HasEntryState {

    /**
     * Stays null until onRestoreState creates or restores it. Both getEntryState and getViewState
     * return this same instance.
     */
    private var uiState: EntryState? = null

    override fun getEntryState(): EntryState? = uiState

    @Inject
    lateinit var presenter: ProviderFormView

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var pnpClaimsAdapter: ClaimsAdapter

    override fun getLayoutResId(): Int = LayoutIds.fragmentHiddenClaimsPnp

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHiddenClaimsPnpBinding =
        FragmentHiddenClaimsPnpBinding::inflate

    override fun initData() {
        // Passes this fragment, which exposes uiState through HasEntryState.
        presenter.showResult(this)
    }

    override fun initViews(view: View) {
        super.initViews(view)

        linearLayoutManager = LinearLayoutManager(context)
        viewBinding.claimsList.layoutManager = this.linearLayoutManager
        pnpClaimsAdapter = ClaimsAdapter()
        pnpClaimsAdapter.setViewHolderFactory(ObtaRoClaimViewHolder.Factory2())
        viewBinding.claimsList.adapter = pnpClaimsAdapter

        headerLayout.setTitle(getString(StringIds.pnpHiddenClaimsTitle))
        headerLayout.setSubtitle(getString(StringIds.pnpHiddenClaimsSubtitle))
        headerLayout.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.GONE)
        headerLayout.setMode(HeaderLinearLayout.Mode.TOP_BOTTOM_SUBTITLE)

        // A selection change edits the Claim2 object in place, then calls presenter.showBack.
        pnpClaimsAdapter.setPayload(object : ObtaRoClaimViewHolder.ClaimSelectionListener {
            override fun onSelectionChanged(pnpClaimInfo: Claim2, selected: Boolean) {
                pnpClaimInfo.selected = selected
                presenter.showBack()
            }
        })

        viewBinding.actionButton.setOnClickListener {
            presenter.saveProvider()
        }
    }

    override fun onBack() {
        // The loading indicator is visible exactly while ready is true.
        setLoadingVisible(uiState?.ready == true)

        // The error payload is shown once. It is then set to null, so a later onBack pass does not
        // open the dialog again.
        val dialogData = uiState!!.payload
        if (null != dialogData) {

            dialogCreator.showErrorDialog(
                requireContext(), dialogData,
                createMaintenanceDismissListener(), null, null
            )
            uiState!!.payload = null
        }

        // The list is rebuilt only when dirty is set. The flag is cleared first, so the next pass
        // skips the rebuild unless the flag is set again.
        if (uiState!!.dirty) {

            uiState!!.dirty = false
            pnpClaimsAdapter.replaceItems(uiState!!.entries)

            // Items are shown only for a non-editable, non-empty list. In every other case the
            // empty view is hidden instead.
            if (!uiState!!.editable && !uiState!!.entries.isEmpty()) {
                pnpClaimsAdapter.showItems()
            } else {
                pnpClaimsAdapter.setEmptyVisible(false)
            }

            // Clearing the listeners first keeps exactly one scroll listener. Without it, each
            // rebuild would stack another listener and fire showNext several times.
            viewBinding.claimsList.clearOnScrollListeners()

            viewBinding.claimsList.addOnScrollListener(object :
                EndlessScrollListener(linearLayoutManager) {
                override fun getVisibleThreshold(): Int {
                    // More items are requested once the user scrolls within 25 items of the end.
                    return 25
                }

                override fun isLoading(): Boolean {
                    // While editable is true, the list counts as loading and loadMoreItems is
                    // suppressed. While locked is true, it counts as the last page.
                    return uiState!!.editable
                }

                override fun isLastPage(): Boolean {
                    return uiState!!.locked
                }

                override fun loadMoreItems() {
                    presenter.showNext()
                }
            })
        }

        if (uiState!!.saved) {
            uiState!!.saved = false

            val slideInAnim = AnimationUtils.loadAnimation(context, AnimRes.slideIn)
            val slideOutAnim = AnimationUtils.loadAnimation(context, AnimRes.slideOut)

            // When valid is true, the button plays slideIn and is hidden when that ends. Otherwise
            // it plays slideOut and becomes visible at its start, but only if it is currently
            // GONE.
            if (uiState!!.valid) {
                slideInAnim.setAnimationListener(object : NoOpAnimationListener() {
                    override fun onAnimationEnd(animation: Animation) {
                        viewBinding.actionButton.visibility = View.GONE
                    }
                })

                viewBinding.actionButton.startAnimation(slideInAnim)
            } else if (viewBinding.actionButton.visibility == View.GONE) {
                slideOutAnim.setAnimationListener(object : NoOpAnimationListener() {
                    override fun onAnimationStart(animation: Animation) {
                        viewBinding.actionButton.visibility = View.VISIBLE
                    }
                })

                viewBinding.actionButton.startAnimation(slideOutAnim)
            }
        }

        if (uiState!!.busy2) {
            // A set busy2 flag leaves this screen through the back dispatcher, then the flag is
            // reset.
            requireActivity().onBackPressedDispatcher.onBackPressed()
            uiState!!.busy2 = false
        }
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun getScreenName(): String {
        return "Pick And Process Hidden Claims"
    }

    override fun getViewState(): BaseState? = uiState

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is the default. It is replaced only when the bundle holds the state key,
        // and the restored state is then marked busy.
        uiState = EntryState()

        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(BaseFragment.stateKey())) {
                val bundledState = BundleParcels.getParcelable(
                    savedInstanceState, BaseFragment.stateKey(), EntryState::class.java
                )
                uiState = bundledState
                uiState!!.busy = true
            }
        }
    }

    companion object
}
