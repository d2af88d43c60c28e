/*
 * Shows a summary screen for a receipt or claim flow, driven by a `DetailsState` that the fragment
 * owns and a presenter it hands itself to. `onRestoreState` creates or restores the state,
 * `initData` asks the presenter for the result, and `onBack` reads the state to bind views. The
 * layout depends on the provider type: PMP uses the third section, healthcare card receipts use
 * the first, and any other type uses the second. Flags on the state (`loading`, `saving`, `error`)
 * are one-shot. Each is cleared when handled, so binding the same state again does not rebuild
 * lists or reshow dialogs.
 */
package com.elrifen.ezreceipts.a_framework.ui.summary

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.addCallback
import androidx.recyclerview.widget.RecyclerView

import app.adapter.SimpleAdapter
import app.claims.ReceiptSummaryHolder
import app.claims.TransactionSummaryHolder
import app.obtaro.DetailsState
import app.obtaro.HasDetailsState
import app.obtaro.ProcessActions
import app.ui.SpanFormatter
import app.ui.binding.SummaryFormBinding
import compat.BundleParcels

import com.elrifen.d_entity.bean.ReceiptType
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.Plurals
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import com.elrifen.ezreceipts.ui.util.BaseConstants

import javax.inject.Inject

import mvp.base.BaseState

class ObtaRoSummaryFragment : HeaderBackFragment<SummaryFormBinding>(), HasDetailsState {
    /**
     * Null until `onRestoreState` runs. The methods below dereference it with `!!`, so they need
     * `onRestoreState` to have been called first.
     */
    private var state: DetailsState? = null

    @Inject
    lateinit var presenter: ProcessActions

    override fun getDetailsState(): DetailsState? = state

    /**
     * Builds the text fresh on each call, so repeated binding replaces the title text rather than
     * appending to it.
     */
    private fun bindSummaryText() {
        val summaryText = SpannableStringBuilder()
        // For PMP, each item contributes one formatted span, followed by the notes label span. For
        // example, two items plus a label give three spans in that order. Other providers get only
        // the label span. With neither, the title becomes empty.
        if (state!!.provider == ReceiptType.PMP) {
            (state!!.items as List<app.claim.model.MessageInfo>?)?.forEach { extra ->
                summaryText.append(SpanFormatter.format(requireContext(), extra.title, extra.message, true))
            }
        }
        if (state!!.label != null) {
            summaryText.append(SpanFormatter.format(requireContext(), getString(StringIds.summaryNotesLabel), state!!.label, false))
        }
        viewBinding.titleText.text = summaryText
    }

    override fun getScreenName(): String = "Pick And Process Summary"

    override fun getLayoutResId(): Int = LayoutIds.fragmentPnpSummary

    override fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> SummaryFormBinding)? = { inflater, parent, attach -> SummaryFormBinding.inflate(inflater, parent, attach)!! }

    override fun initData() {
        // Hands this fragment to the presenter as the target for its result.
        presenter.showResult(this)
    }

    override fun initViews(view: View) {
        super.initViews(view)
        headerLayout.setTitle(getString(StringIds.pnpSummaryTitle))
        headerLayout.setSubtitle(getString(StringIds.pnpSummarySubtitle))
        headerLayout.setButtonState(3, 3)
        // Submit only calls `presenter.reset()` through `onSubmitClick`.
        viewBinding.submitButton.setOnClickListener { onSubmitClick(this, it) }
    }

    override fun onBack() {
        // The loading overlay follows `enabled`. While enabled, submit is also disabled; only
        // `onDialogDismissed` turns it back on here.
        setLoadingVisible(state?.enabled == true)
        if (state!!.enabled) {
            viewBinding.submitButton.isEnabled = false
        }
        // The sections are bound only once per state
        if (state!!.loading) {
            state!!.loading = false
            // These four views are declared without values. Every `when` branch assigns all of
            // them, so the shared binding code after the `when` can use them.
            val receiptList: RecyclerView
            val totalText: TextView
            val amountText: TextView
            val summaryLayout: View
            when (state!!.provider) {
                ReceiptType.PMP -> {
                    viewBinding.subtitleText.setText(StringIds.pmpSummaryHeader)
                    viewBinding.thirdSection.textView.text = resources.getQuantityString(
                        Plurals.receiptCount, state!!.entries.size
                    )
                    // Only the second and third sections change visibility here. The first
                    // section's visibility is left as the layout sets it.
                    viewBinding.secondSection.root.visibility = View.GONE
                    viewBinding.thirdSection.root.visibility = View.VISIBLE
                    state!!.selection?.let {
                        viewBinding.thirdSection.providerNode.setup(it)
                    }
                    receiptList = viewBinding.thirdSection.list
                    summaryLayout = viewBinding.thirdSection.amount.summaryLayout
                    amountText = viewBinding.thirdSection.amount.amountText
                    totalText = viewBinding.thirdSection.amount.totalText
                }
                ReceiptType.HEALTH_CARE_CARD_RECEIPT -> {
                    viewBinding.subtitleText.setText(StringIds.cardReceiptSummaryHeader)
                    viewBinding.firstSection.root.visibility = View.VISIBLE
                    viewBinding.firstSection.textView.text = resources.getQuantityString(
                        Plurals.receiptCount, state!!.entries.size
                    )
                    val optionList = viewBinding.firstSection.list2
                    // This second adapter lists the transaction options. The receipt entries go to
                    // `list1` further down.
                    val optionAdapter: SimpleAdapter = SimpleAdapter().apply {
                        setViewHolderFactory(TransactionSummaryHolder.TransactionSummaryHolderFactory())
                    }
                    optionList.adapter = optionAdapter
                    // The options list is also the count source for the transaction plural title.
                    optionAdapter.replaceItems(state!!.options as Collection<Any>)
                    viewBinding.firstSection.title.text = resources.getQuantityString(
                        Plurals.transactionCount, state!!.options.size
                    )
                    receiptList = viewBinding.firstSection.list1
                    summaryLayout = viewBinding.firstSection.amount.summaryLayout
                    amountText = viewBinding.firstSection.amount.amountText
                    totalText = viewBinding.firstSection.amount.totalText
                }
                else -> {
                    viewBinding.subtitleText.setText(StringIds.defaultSummaryHeader)
                    viewBinding.secondSection.root.visibility = View.VISIBLE
                    receiptList = viewBinding.secondSection.list
                    summaryLayout = viewBinding.secondSection.amount.summaryLayout
                    amountText = viewBinding.secondSection.amount.amountText
                    totalText = viewBinding.secondSection.amount.totalText
                }
            }
            // The custom padding applies to every provider except `HEALTH_CARE_CLAIM`. That type
            // falls into the `else` branch and keeps the second section's layout padding.
            if (state!!.provider != ReceiptType.HEALTH_CARE_CLAIM) {
                val resources = resources
                // `topMargin` is reused as the amount's bottom padding, so the amount sits between
                // equal-sized gaps.
                val sideMargin = resources.getDimensionPixelSize(DimenRes.summaryPaddingStart)
                val topMargin = resources.getDimensionPixelSize(DimenRes.summaryPaddingTop)
                val bottomMargin = resources.getDimensionPixelSize(DimenRes.amountPaddingTop)
                totalText.setPadding(sideMargin, topMargin, 0, 0)
                amountText.setPadding(sideMargin, bottomMargin, 0, topMargin)
            }
            val receiptAdapter = SimpleAdapter().apply {
                setViewHolderFactory(ReceiptSummaryHolder.ReceiptSummaryHolderFactory())
            }
            receiptList.adapter = receiptAdapter
            receiptAdapter.replaceItems(state!!.entries as Collection<Any>)
            // Prefixes a dollar sign to whatever `BaseConstants.currencyFormat` returns. If it
            // returns "12.50", the text is "$12.50".
            amountText.text = String.format("$%s", BaseConstants.currencyFormat.format(state!!.amount))
            // Joins the total and amount texts into one description, so accessibility services
            // read the amount row as a single phrase.
            summaryLayout.contentDescription = "${totalText.text} ${amountText.text}"
        }
        bindSummaryText()
        if (state!!.saving) {
            // Cleared before the dialog is shown, so a later bind of the same state does not show
            // it again.
            state!!.saving = false
            // The submitted claim is cleared from the flow: back now leaves for home, as OK does.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { startLoggedInHost(true) }
            dialogCreator.showSimpleDialog(
                requireContext(),
                null,
                getString(StringIds.submittedMessage),
                null,
                DialogInterface.OnClickListener { di, which -> onDialogConfirm(this, di, which) },
                false
            )
        }
        // The dialog gets a negative-button listener only when the error code differs from
        // `BUTTON_NEGATIVE`. Dismissing the dialog re-enables submit.
        if (state!!.error != null) {
            dialogCreator.showSimpleDialog(
                requireContext(),
                state!!.error!!.title,
                state!!.error!!.message,
                { di: DialogInterface -> onDialogDismissed(this, di) },
                if (state!!.error!!.code != DialogInterface.BUTTON_NEGATIVE) {
                    DialogInterface.OnClickListener { di, which -> onDialogNegativeClick(this, di, which) }
                } else null,
                false
            )
            // Cleared after showing, so each error appears once.
            state!!.error = null
        }
    }
    
    override fun getViewState(): BaseState? = state

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is the default when nothing was saved under `BaseFragment.stateKey`.
        state = DetailsState()
        if (savedInstanceState != null &&
            savedInstanceState.containsKey(BaseFragment.stateKey)
        ) {
            state = BundleParcels.getParcelable(
                savedInstanceState,
                BaseFragment.stateKey,
                DetailsState::class.java
            )
            // The restored state is marked `busy`. If it was restored with `enabled` set, the
            // fragment leaves for the logged-in host at once instead of rebuilding the summary.
            state!!.busy = true
            if (state!!.enabled) {
                startLoggedInHost(true)
            }
        }
    }

    override fun releaseViews() {
        // Tells the presenter this view is going away.
        presenter.onClose()
    }

    private fun onSubmitClick(fragment: ObtaRoSummaryFragment, view: View) {
        // The submit action only resets the presenter. Any further progress arrives through the
        // state it produces.
        fragment.presenter.reset()
    }

    private fun onDialogConfirm(fragment: ObtaRoSummaryFragment, di: DialogInterface?, which: Int) {
        // Confirming the submitted-message dialog leads to the logged-in host, the same target as
        // the back callback set during saving.
        fragment.startLoggedInHost(true)
    }

    private fun onDialogDismissed(fragment: ObtaRoSummaryFragment, dialog: DialogInterface?) {
        fragment.viewBinding.submitButton.isEnabled = true
    }

    private fun onDialogNegativeClick(fragment: ObtaRoSummaryFragment, di: DialogInterface?, which: Int) {
        // The error dialog's negative button also leads to the logged-in host.
        fragment.startLoggedInHost(true)
    }

    companion object
}
