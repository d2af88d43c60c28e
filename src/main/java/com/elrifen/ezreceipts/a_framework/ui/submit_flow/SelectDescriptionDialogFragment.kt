/*
 * A dialog that lets the user pick an expense type or item, filtering both lists by the typed
 * description and handing the pick back to the previous navigation entry. The presenter is
 * attached in initViews and detached in onViewDestroyed. It reads the shared
 * SelectDescriptionState through getViewState and calls back into showDialog, showConfirmDialog,
 * saveAndDismiss and refreshFilteredList. Adapter callbacks write the picker or description into
 * that state, then either notify the presenter or re-run the filter.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SimpleListBinding
import app.claim.model.ExpenseReport
import app.claim.model.ExpenseType2
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator
import app.ui.expense.ExpenseSelectListener
import app.ui.expense.ExpenseTypeAdapter
import listeners.ListenerRegistry as FragmentListeners
import app.submit.model.DescriptionPresenter
import app.submit.model.DescriptionView
import app.submit.model.SelectDescriptionState
import java.util.Locale
import javax.inject.Inject

class SelectDescriptionDialogFragment : BaseDialogFragment(), DescriptionView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions on it hold only
     * between those two calls.
     */
    private var binding: SimpleListBinding? = null
    private var adapter: ExpenseTypeAdapter? = null
    private var state: SelectDescriptionState? = null

    @Inject
    lateinit var dialogCreator: DialogCreator

    @Inject
    lateinit var presenter: DescriptionPresenter

    private var items: MutableList<Any>? = null

    override fun initViews() {
        presenter.attach(this)
    }

    override fun bindViews(view: View) = configView(view)

    fun configView(view: View) {
        FragmentListeners.register(this)

        binding!!.footerText.text = getString(StringIds.descriptionTitle)

        adapter = ExpenseTypeAdapter()
        val manager = LinearLayoutManager(context)
        binding!!.itemList.layoutManager = manager
        binding!!.itemList.adapter = adapter
        items = ArrayList<Any>()
        items?.add(ExpenseTypeAdapter.InputItem())
        // Fills the list once the adapter is attached, before any text has been typed, so all
        // options show at first.
        refreshFilteredList()
        adapter!!.listener = (object : ExpenseSelectListener {
            override fun onExpenseSelected(expenseInfo: ExpenseType2) {
                // With a null state the pick is dropped, but the presenter is still told a choice
                // was made.
                val s = state
                s?.picker = expenseInfo
                presenter.onExpenseChosen()
            }

            override fun onDescriptionChanged(text: String) {
                val s = state
                s?.description = text
                refreshFilteredList()
            }
        })
    }

    override fun onViewDestroyed() {
        presenter.detach()
    }

    override fun getViewState(): SelectDescriptionState? {
        return state
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // A fresh state is made on every restore, so callbacks have something to write into even
        // on first launch.
        state = SelectDescriptionState()

        if (savedInstanceState == null) {
            return
        }

        if (savedInstanceState.containsKey(BaseFragment.stateKey())) {
            // A saved state replaces the fresh one and is marked busy; without the key the empty
            // state from above is kept.
            state = savedInstanceState.getSerializable(BaseFragment.stateKey()) as SelectDescriptionState?
            state!!.isBusy = true
        }
    }

    override fun showDialog() {
        // The only button here always leads to presenter.confirm().
        dialogCreator.showIconDialogWithOk(
                requireContext(),
                state!!.alert?.title,
                state!!.alert?.message,
                android.R.attr.alertDialogIcon, null, { _, _ ->
            presenter.confirm()
        }, false)
    }

    override fun saveAndDismiss() {
        // Stores the pick under "description" for the screen below in the back stack; with no
        // previous entry nothing is stored, but the dialog still closes.
        val entry = findNavController().previousBackStackEntry
        entry?.savedStateHandle?.set("description", state?.picker)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SimpleListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun refreshFilteredList() {
        val filteredItems: MutableList<ExpenseType2>
        val filteredTypes: MutableList<ExpenseType2>

        // A null or empty description shows every option. Otherwise each list keeps the names
        // containing the text, ignoring case under the US locale, so "TAX" keeps "Taxi".
        if (state?.description.isNullOrEmpty()) {
            filteredItems = state?.options?.items.orEmpty().toMutableList()
            filteredTypes = state?.options?.expenseTypes.orEmpty().toMutableList()
        } else {
            filteredItems = arrayListOf()
            state?.options?.items?.forEach {
                if (it.name.lowercase(Locale.US).contains(state!!.description.lowercase(Locale.US)))
                    filteredItems.add(it)
            }
            filteredTypes = arrayListOf()
            state?.options?.expenseTypes?.forEach {
                if (it.name.lowercase(Locale.US).contains(state!!.description.lowercase(Locale.US)))
                    filteredTypes.add(it)
            }
        }

        // Both filtered lists go to the adapter in one new report that keeps the original report
        // id.
        val report = ExpenseReport()
        report.expenseTypes = filteredTypes
        report.items = filteredItems
        report.reportId = state?.options?.reportId
        adapter?.updateExpenses(report)
    }

    override fun showConfirmDialog() {
        dialogCreator.showDialogWithIcon(
                requireContext(),
                state!!.alert?.title,
                state!!.alert?.message,
                android.R.attr.alertDialogIcon,
                getString(StringIds.positiveButtonText),
                getString(StringIds.negativeButtonText),
                { _, which -> if (which == DialogInterface.BUTTON_POSITIVE) presenter.confirm() else presenter.cancel() })
    }
}
