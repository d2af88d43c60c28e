/*
 * Shows a list of card transaction rows and a cancel button under a header, and passes user
 * actions to an injected FormEvents presenter: a row tap calls showSuccess, cancel calls
 * showFailure, and releasing the views calls onClose. initData hands the fragment itself to the
 * presenter. The presenter can then reach the ObtaRoUiState that getViewState and getRulesState
 * both return. onBack reads that state with !!, so onRestoreState must have run first; it then
 * handles each flag it finds set and clears it.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import app.adapter.SimpleAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import bundle.restoreState
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import databinding.FragmentPnpSelectUnverifiedBinding
import javax.inject.Inject
import app.obtaro.FormEvents
import app.obtaro.HasRulesStateView as HasRulesState
import app.obtaro.ObtaRoUiState

class ObtaRoSelectUnverifiedFragment :
    HeaderBackFragment<FragmentPnpSelectUnverifiedBinding>(),
    HasRulesState {

    @Inject
    lateinit var presenter: FormEvents

    /**
     * The adapter is created once with the fragment. initViews sets its view holder factory and
     * its click payload, and onBack refills its items, so a new adapter would lose that setup.
     */
    private val adapter = SimpleAdapter()

    private var viewState: ObtaRoUiState? = null

    override fun getViewState(): ObtaRoUiState? = viewState

    /**
     * Returns the same instance as getViewState, so a change made through either interface is seen
     * through the other.
     */
    override fun getRulesState(): ObtaRoUiState? = viewState

    override fun initViews(view: View) {
        super.initViews(view)

        headerLayout.setTitle(getString(R.string.ezr_file))
        headerLayout.setSubtitle(getString(R.string.ezr_hccr))
        headerLayout.setButtonState(3, 2)
        adapter.setViewHolderFactory(
            CardTransactionsViewHolder.CardTransactionsViewHolderFactory()
        )
        adapter.setPayload(object : CardTransactionsViewHolder.CardTransactionsListener {
            override fun onTransactionClick() {
                presenter.showSuccess()
            }
        })
        viewBinding.listView.layoutManager = LinearLayoutManager(context)
        viewBinding.listView.adapter = adapter
        viewBinding.cancelButton.setOnClickListener { presenter.showFailure() }
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPnpSelectUnverifiedBinding = FragmentPnpSelectUnverifiedBinding::inflate

    override fun getLayoutResId(): Int = R.layout.ezr_frag_button_list

    // Applies pending state changes to the screen and clears their flags
    override fun onBack() {
        when {
            // Clearing selected is the only effect of this flag; no view change follows from it.
            viewState!!.selected -> viewState!!.selected = false
        }
        when {
            viewState!!.enabled -> {
                viewState!!.enabled = false
                when {
                    // Both branches start from pick_and_process_verify_card_hccr. If expanded is
                    // set, it is cleared and the target is select_type; otherwise the target is
                    // enroll_hccr.
                    viewState!!.expanded -> {
                        viewState!!.expanded = false
                        navigateIfCurrent(R.id.pick_and_process_verify_card_hccr, R.id.pick_and_process_select_type)
                    }
                    else -> navigateIfCurrent(R.id.pick_and_process_verify_card_hccr, R.id.pick_and_process_enroll_hccr)
                }
            }
        }
        when {
            viewState!!.checked -> {
                viewState!!.checked = false
                // The list is reloaded only while checked is set. Clearing the flag first stops a
                // later onBack from loading the same items again unless the flag is set anew.
                adapter.replaceItems(viewState!!.items as List<Any>)
            }
        }
        // The cancel button is hidden when visible is true and shown when it is false.
        viewBinding.cancelButton.visibility = when (viewState!!.visible) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun initData() { presenter.showResult(this) }

    override fun getScreenName(): String = "Pick And Process HCCR Select Unverified"

    // Starts with a fresh state, or the saved one when the bundle holds it
    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is assigned first, so viewState is never null after this method, even when
        // the bundle lacks VIEW_STATE_KEY.
        viewState = ObtaRoUiState()
        when {
            savedInstanceState != null && savedInstanceState.containsKey(
                VIEW_STATE_KEY
            ) -> {
                viewState = savedInstanceState.restoreState(VIEW_STATE_KEY, ObtaRoUiState::class.java)
                // Only a restored state is marked busy; a fresh state keeps whatever default
                // ObtaRoUiState() gives it.
                viewState!!.isBusy = true
            }
        }
    }

    companion object
}
