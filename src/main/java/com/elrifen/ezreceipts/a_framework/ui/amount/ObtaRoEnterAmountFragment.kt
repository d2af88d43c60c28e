/*
 * Runs a screen where the user enters a claim amount and, for PMP claims, an account number and an
 * invoice number. Each entry is stored on an EnterAmountState and reported to the injected
 * ChoiceFlow presenter, which gets the fragment through showResult in initData. initViews reads
 * the state with !!, so onRestoreState must have created it first. The submit button's visibility
 * is recomputed on every edit from the amount, the PMP isSubmitted flag and the account number.
 * onBack reads and clears flags on the same state to choose dialogs and navigation.
 */
package com.elrifen.ezreceipts.a_framework.ui.amount

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import compat.BundleParcels
import com.google.android.material.textfield.TextInputLayout
import com.elrifen.d_entity.bean.ReceiptType
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.IntegerRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import com.elrifen.ezreceipts.ui.util.BaseConstants
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import app.ui.binding.ObtaRoBinding
import app.obtaro.ChoiceFlow
import app.obtaro.EnterAmountState
import app.obtaro.HasTaskFlow
import formatting.FormattingTextWatcher
import app.cache.RegexInputFilter
import ui.textwatchers.TextChangeWatcher
import app.phone.AccessibilityText
import app.phone.TextFormatter
import app.phone.UiHelper
import java.util.Locale
import javax.inject.Inject

/**
 * Owns the state object and forwards every field edit to the presenter, which is also what submit
 * and close go through.
 */
class ObtaRoEnterAmountFragment : HeaderBackFragment<ObtaRoBinding>(), HasTaskFlow {

    companion object

    @Inject
    lateinit var presenter: ChoiceFlow
    
    @JvmField
    var state: EnterAmountState? = null

    /**
     * This getter and getEnterAmountState return the same field, so both views of the state always
     * match.
     */
    override fun getViewState(): EnterAmountState? = state

    override fun getEnterAmountState(): EnterAmountState? = state

    override fun getScreenName(): String = "Pick And Process Enter Amount"

    override fun getLayoutResId(): Int = LayoutIds.fragment_enter_payment_amount

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ObtaRoBinding = { inflater, container, attachToRoot ->
            ObtaRoBinding.inflate(inflater, container, attachToRoot)
        }

    /**
     * Assigned in initViews: input2 holds the amount, input1 the account number and input3 the
     * invoice number.
     */
    private lateinit var tvInputLayout: TextInputLayout
    private lateinit var etAmount: EditText

    private lateinit var cardInputLayout: TextInputLayout
    private lateinit var invoiceInputLayout: TextInputLayout
    private lateinit var etAccountNumber: EditText
    private lateinit var etAInvoiceNumber: EditText


    override fun initData() {
        // Passes this fragment as the HasTaskFlow the presenter works with.
        presenter.showResult(this)
    }

    override fun initViews(view: View) {
        // Each input wrapper gets a 9-character length filter; input1 and input3 also get the
        // max_input_length resource value below.
        viewBinding.input2.setFilters(arrayOf(InputFilter.LengthFilter(9)))
        tvInputLayout = viewBinding.input2.etTv!!
        etAmount = viewBinding.input2.etData!!

        viewBinding.input1.setFilters(arrayOf(InputFilter.LengthFilter(9)))
        viewBinding.input3.setFilters(arrayOf(InputFilter.LengthFilter(9)))
        cardInputLayout = viewBinding.input1.etTv!!
        etAccountNumber = viewBinding.input1.etData!!
        // The class matches any character other than ASCII letters, digits and the hyphen, quoted
        // with \Q...\E; RegexInputFilter decides what to do with a match.
        UiHelper.UiHelperImpl().addInputFilter(etAccountNumber, RegexInputFilter("[^a-zA-Z0-9\\Q-\\E]"))
        invoiceInputLayout = viewBinding.input3.etTv!!
        etAInvoiceNumber = viewBinding.input3.etData!!
        UiHelper.UiHelperImpl().addInputFilter(etAInvoiceNumber, RegexInputFilter("[^a-zA-Z0-9\\Q-\\E]"))

        viewBinding.input3.etTv!!.hint = getString(StringIds.invoice_number_hint).uppercase(Locale.US)

        viewBinding.input1.setEditTextMaxLength(resources.getInteger(IntegerRes.max_input_length))
        viewBinding.input3.setEditTextMaxLength(resources.getInteger(IntegerRes.max_input_length))

        // The amount field's info icon is always shown, while the icons on input1 and input3 are
        // made visible only in the PMP branch.
        viewBinding.input2.etTv!!.isEndIconVisible = true
        viewBinding.input2.etTv!!.setEndIconDrawable(DrawableIds.ic_info)
        viewBinding.input2.etTv!!.setEndIconOnClickListener { showCardHelp(it) }
        viewBinding.input2.etTv!!.endIconContentDescription =
            AccessibilityText.contentDescriptionOf(getString(StringIds.enter_amount_title))
        viewBinding.input3.etTv!!.setEndIconDrawable(DrawableIds.ic_info)
        viewBinding.input3.etTv!!.setEndIconOnClickListener { showAccountHelp(it) }
        viewBinding.input3.etTv!!.endIconContentDescription =
            AccessibilityText.contentDescriptionOf(getString(StringIds.invoice_number_title))
        // input1 gets its icon here but its click listener only in the PMP branch, where
        // isSubmitted picks which help text it opens.
        viewBinding.input1.etTv!!.setEndIconDrawable(DrawableIds.ic_info)
        viewBinding.input1.etTv!!.endIconContentDescription =
            AccessibilityText.contentDescriptionOf(getString(StringIds.account_number_title))

        super.initViews(view)

        headerLayout.setTitle(getString(StringIds.pick_and_process_title))
        headerLayout.setSubtitle(getString(StringIds.enter_amount_title))
        headerLayout.setStepIndicator(3, 2)

        // A null claim list leaves the selected-claims view unbound; the last argument is true
        // only for health care card receipts.
        if (viewState!!.claimList != null) {
            viewBinding.selectedClaims.bindClaims(
                viewState!!.claimList!!, viewState!!.remainingAmount, viewState!!.claimType == ReceiptType.HEALTH_CARE_CARD_RECEIPT
            )
        }

        // Exact comparison with 0.0, so any non-zero amount, negatives included, shows the button.
        viewBinding.button.visibility =
            if (viewState!!.claimAmount == 0.0) View.GONE else View.VISIBLE

        // The "$" prefix is required: AmountInputListener strips the first character before
        // parsing.
        val amountText = String.format("$%s", BaseConstants.AMOUNT_FORMAT.format(viewState!!.claimAmount))
        etAmount.setText(amountText)
        etAmount.setSelection(etAmount.length())
        etAmount.requestFocus()
        showKeyboard(etAmount)
        // Attached after setText, so prefilling the amount does not call onAmountChanged.
        etAmount.addTextChangedListener(FormattingTextWatcher(etAmount, AmountInputListener(this)))

        viewBinding.button.setOnClickListener { onSubmitClicked(it) }

        tvInputLayout.hint = getString(StringIds.amount_hint).uppercase(Locale.US)

        if (viewState!!.claimType == ReceiptType.HEALTH_CARE_CARD_RECEIPT) {
            viewBinding.cardTransactions.visibility = View.VISIBLE
            viewBinding.cardTransactions.setup(viewState!!.items)
        }

        if (viewState!!.claimType == ReceiptType.PMP) {
            headerLayout.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.GONE)
            viewBinding.input1.visibility = View.VISIBLE
            viewBinding.input3.visibility = View.VISIBLE
            viewBinding.input3.etTv!!.isEndIconVisible = true
            viewBinding.input1.etTv!!.isEndIconVisible = true

            // These watchers are attached before setText, unlike the amount field, so prefilling
            // from hint and memo already runs them. They copy the trimmed text back into the
            // state, notify the presenter and, when the claim is submitted, can override the
            // visibility set above. Example: a submitted claim with amount 25.0 and an empty memo
            // ends with the button GONE.
            etAccountNumber.addTextChangedListener(AccountNumberWatcher(this))
            etAInvoiceNumber.addTextChangedListener(InvoiceNumberWatcher(this))
            etAInvoiceNumber.setText(viewState!!.hint)
            etAccountNumber.setText(viewState!!.memo)

            // isSubmitted chooses both the account number hint and which help dialog its icon
            // opens.
            if (viewState!!.isSubmitted) {
                viewBinding.input1.etTv!!.hint =
                    (getString(StringIds.account_number_title) + " " + getString(StringIds.account_number_hint_suffix)).uppercase(
                        Locale.US
                    )
                viewBinding.input1.etTv!!.setEndIconOnClickListener { showInvoiceHelp(it) }
            } else {
                viewBinding.input1.etTv!!.hint = getString(StringIds.account_number_hint).uppercase(Locale.US)
                viewBinding.input1.etTv!!.setEndIconOnClickListener { showSecondaryHelp(it) }
            }
        }
    }

    private fun showCardHelp(view: View) {
        dialogCreator.showOkDialog(
            requireContext(),
            getString(StringIds.enter_amount_title),
            getString(StringIds.enter_amount_help),
            null,
            null
        )
    }

    private fun showInvoiceHelp(view: View) {
        dialogCreator.showOkDialog(
            requireContext(),
            getString(StringIds.account_number_title),
            getString(StringIds.account_number_help),
            null,
            null
        )
    }

    private fun showSecondaryHelp(view: View) {
        dialogCreator.showOkDialog(
            requireContext(),
            getString(StringIds.account_number_title),
            getString(StringIds.account_number_alternate_help),
            null,
            null
        )
    }

    private fun showAccountHelp(view: View) {
        dialogCreator.showOkDialog(
            requireContext(),
            getString(StringIds.invoice_number_title),
            getString(StringIds.invoice_number_help),
            null,
            null
        )
    }

    override fun releaseViews() {
        // Tells the presenter the screen is closing when its views are released.
        presenter.onClose()
    }

    private fun onSubmitClicked(view: View) {
        presenter.submit()
    }

    override fun onBack() {
        // A null state or a null isValid counts as false here.
        setLoadingVisible(viewState?.isValid == true)
        // Each flag below is handled only when set and is cleared as it is handled, so a later
        // onBack does not repeat it. The checks are independent, so one call can show a dialog and
        // navigate.
        if (viewState!!.selectedPayment != null) {
            dialogCreator.showErrorDialog(
                requireContext(),
                viewState!!.selectedPayment!!,
                createMaintenanceDismissListener(),
                null,
                null
            )
            // Cleared after the dialog is requested so the same error is shown once.
            viewState!!.selectedPayment = null
        }

        if (viewState!!.canEdit) {
            viewState!!.canEdit = false
            hideKeyboardFor(etAmount)
            // PMP claims leave by their own action; every other claim type uses the shared next
            // action.
            if (viewState!!.claimType == ReceiptType.PMP) {
                navigateIfCurrent(ResourceIds.enter_amount_fragment, ResourceIds.action_enter_amount_pmp)
            } else {
                navigateIfCurrent(ResourceIds.enter_amount_fragment, ResourceIds.action_enter_amount_next)
            }
        }

        if (viewState!!.isFocused) {
            viewState!!.isFocused = false
            hideKeyboardFor(etAmount)
            navigateIfCurrent(ResourceIds.enter_amount_fragment, ResourceIds.action_enter_amount_alternate)
        }

        if (viewState!!.isLoading) {
            viewState!!.isLoading = false
            dialogCreator.showOkDialog(
                requireContext(),
                getString(StringIds.notice_title),
                getString(StringIds.notice_message),
                null,
                null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the dispatcher runs the callback
        // only while the fragment is at least started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is created first, so state is set even with no bundle or no saved key.
        state = EnterAmountState()

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BaseFragment.VIEW_STATE_KEY)) {
                state = BundleParcels.getParcelable(
                    savedInstanceState,
                    BaseFragment.VIEW_STATE_KEY,
                    EnterAmountState::class.java
                )
                // Only a state restored from the bundle is marked busy; a fresh one is left as
                // constructed.
                state!!.setBusy(true)
            }
        }
    }

    /**
     * Parses each formatted amount into the state and updates the button before notifying the
     * presenter.
     */
    private class AmountInputListener(private val fragment: ObtaRoEnterAmountFragment) :
        TextFormatter.StringCallback {

        /**
         * Example: "$1,234.50" becomes "$1234.50", then "1234.50", then 1234.5. The value must
         * carry one leading character before the number, or substring(1) fails.
         */
        override fun accept(value: String) {
            // Drop the grouping separators and the leading currency sign before parsing
            fragment.state!!.claimAmount = value.replace(",", "").substring(1).toDouble()
            if (fragment.state!!.claimType == ReceiptType.PMP) {
                // A submitted PMP claim with both an amount and an account number shows the button
                // and returns early, so onAmountChanged is still called exactly once.
                if (fragment.state!!.isSubmitted && fragment.state!!.claimAmount != 0.0 && fragment.state!!.memo.isNotEmpty()) {
                    fragment.viewBinding.button.visibility = View.VISIBLE
                    fragment.presenter.onAmountChanged()
                    return
                }
                // Otherwise an unsubmitted PMP claim needs only a non-zero amount, while a
                // submitted one missing the amount or account number hides the button.
                if (!fragment.state!!.isSubmitted) {
                    fragment.viewBinding.button.visibility =
                        if (fragment.state!!.claimAmount != 0.0) View.VISIBLE else View.GONE
                } else {
                    fragment.viewBinding.button.visibility = View.GONE
                }

            } else {
                fragment.viewBinding.button.visibility =
                    if (fragment.state!!.claimAmount == 0.0) View.GONE else View.VISIBLE
            }

            fragment.presenter.onAmountChanged()
        }
    }

    /**
     * Added only for PMP claims; keeps memo in sync with input1 and rechecks the button.
     */
    private class AccountNumberWatcher(private val fragment: ObtaRoEnterAmountFragment) :
        TextChangeWatcher() {
        override fun afterTextChanged(editable: Editable) {
            // Reads input1's field, which is etAccountNumber, rather than the editable passed in;
            // the trim drops spaces and control characters from both ends.
            fragment.state!!.memo = fragment.viewBinding.input1.etData!!.text.toString().trim { it <= ' ' }
            fragment.presenter.onAccountNumberChanged()

            // Only submitted claims make the account number required; otherwise the visibility set
            // by AmountInputListener stays.
            if (fragment.state!!.isSubmitted) {
                fragment.viewBinding.button.visibility = if (fragment.state!!.claimAmount == 0.0 || fragment.state!!.memo.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    private class InvoiceNumberWatcher(private val fragment: ObtaRoEnterAmountFragment) :
        TextChangeWatcher() {
        override fun afterTextChanged(editable: Editable) {
            // The invoice number is stored in the state's hint field and does not affect the
            // button.
            fragment.state!!.hint = fragment.viewBinding.input3.etData!!.text.toString().trim { it <= ' ' }
            fragment.presenter.onInvoiceNumberChanged()
        }
    }

    /**
     * Enabled from construction and pops the nav back stack directly without going through onBack.
     */
    private class BackPressedCallback(private val fragment: ObtaRoEnterAmountFragment) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            fragment.navController.popBackStack()
            // Hides the keyboard using the fragment's root view after the pop.
            fragment.hideKeyboardFor(fragment.requireView())
        }
    }
}
