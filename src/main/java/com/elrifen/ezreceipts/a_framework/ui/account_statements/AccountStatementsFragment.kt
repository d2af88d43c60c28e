/*
 * Shows the list of account statements under a header whose texts switch between the current and
 * the other filter. initViews builds the adapter with its holder factory and click payload, and
 * wires the header and back button. The presenter is attached in initData and closed in
 * releaseViews. bindStatements and showStatus only read the shared state object, which
 * onRestoreState creates or restores from the bundle.
 */
package com.elrifen.ezreceipts.a_framework.ui.account_statements

import androidx.core.os.BundleCompat
import app.adapter.SimpleAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import databinding.FragmentAccountStatementsBinding
import mvp.base.BaseState
import javax.inject.Inject
import statements.AccountStatementsPresenter
import statements.AccountStatementsState
import statements.AccountStatementsView
import statements.StatementBenefitItem
import statements.StatementFilter

class AccountStatementsFragment : BaseFragment<FragmentAccountStatementsBinding>(), AccountStatementsView {
    companion object

    @Inject
    lateinit var presenter: AccountStatementsPresenter
    /**
     * Stays null until onRestoreState runs. The readers below use safe calls, so a null state
     * shows an empty list and the other-filter texts.
     */
    override var state: AccountStatementsState? = null
    override fun getViewState(): BaseState? = state
    /**
     * Set in initViews. Calling bindStatements before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountStatementsAdapter: SimpleAdapter

    override fun getBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, FragmentAccountStatementsBinding> {
        return BindingInflater
    }

    override fun initViews(view: View) {
        accountStatementsAdapter = AccountStatementsAdapter()

        accountStatementsAdapter.setViewHolderFactory(AccountStatementViewHolder.Factory())
        // Any row click only notifies the presenter; the selected item is not passed on.
        accountStatementsAdapter.setPayload(object : AccountStatementViewHolder.OnItemClickListener {
            override fun onItemClick(selectedItem: StatementBenefitItem) {
                presenter.onStatementSelected()
            }
        })
        viewBinding.recyclerView.adapter = accountStatementsAdapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Tapping the header's primary text asks the presenter to switch the filter.
        viewBinding.header.primaryText.setOnClickListener { v: View ->
            handleActionClick(
                this, v
            )
        }

        // configure the header
        viewBinding.header.primaryText.setCompoundDrawables(null, null, null, null)
        headerLayout.leftButtonMode = HeaderLinearLayout.BtnMode.ICON
        headerLayout.leftTv.setOnClickListener { v: View ->
            handleBackClick(
                this, v
            )
        }
        headerLayout.setTitle(getString(StringIds.accountStatementsTitle))
        headerLayout.mode = HeaderLinearLayout.Mode.TOP
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun getScreenName(): String {
        return "Account Statements"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragmentAccountStatements
    }

    override fun bindStatements() {
        // A null state or missing items gives an empty list, which clears the rows shown before.
        accountStatementsAdapter.replaceItems(state?.items ?: emptyList())
    }

    /**
     * Restores the serialized state when the bundle holds one; a restored state starts out busy.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh default state is used unless the bundle holds stateKey.
        state = AccountStatementsState()
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(stateKey)) {
                // If the stored value cannot be read as AccountStatementsState, this yields null,
                // and the busy flag below is skipped.
                state = BundleCompat.getSerializable(
                    savedInstanceState, stateKey, AccountStatementsState::class.java
                )
                state?.busy = true
            }
        }
    }

    override fun initData() {
        presenter.bindRequest(this)
    }

    override fun showStatus() {
        val header = viewBinding.header
        // Any filter other than CURRENT, including a null state, falls to the other-filter texts.
        if (state?.filter == StatementFilter.CURRENT) {
            header.primaryText.text = getString(StringIds.currentFilterTitle)
            header.tertiaryText.text = getString(StringIds.currentFilterSubtitle)
        } else {
            header.primaryText.text = getString(StringIds.otherFilterTitle)
            header.tertiaryText.text = getString(StringIds.otherFilterSubtitle)
        }
    }

    private fun handleBackClick(f: AccountStatementsFragment, view: View) {
        // Goes through the activity's back dispatcher, so the header back button behaves like the
        // system back press.
        f.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun handleActionClick(f: AccountStatementsFragment, view: View) {
        f.presenter.toggleFilter()
    }
}
