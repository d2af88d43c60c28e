/*
 * Shows and edits bank reimbursement details (bank name, account number, routing number, account
 * type) kept in one serializable ReimbursementState, and acts as the view that a
 * ReimbursementPresenter drives. onRestoreState builds or restores the state before initData
 * attaches the presenter, and getViewState hands out that same instance. The presenter's calls
 * such as updateVisibility, refreshSaveState and the show methods redraw the screen from it. Text
 * watchers and radio listeners write user edits into the state through its setters and then notify
 * the presenter. The save, discard and back actions go through the presenter, which later calls
 * back for dialogs or navigation.
 */
package com.elrifen.ezreceipts.a_framework.ui.profile_preferences

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import androidx.core.os.BundleCompat
import app.ui.binding.ExpenseFormBinding
import databinding.FragmentPpReimbursementBinding
import app.dialog.ContentDialog
import app.cache.RegexInputFilter
import reimbursement.ReimbursementPresenter
import app.ui.contracts.ReimbursementState
import reimbursement.ReimbursementView
import app.phone.AccessibilityText
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper as UiHelper
import ui.textwatchers.TextChangeWatcher
import javax.inject.Inject

/**
 * Holds no copy of the form values; every field read or written goes through the single
 * reimbursement object.
 */
class ReimbursementMethodFragment : BaseFragment<FragmentPpReimbursementBinding>(), ReimbursementView {
    @Inject
    lateinit var presenter: ReimbursementPresenter
    /**
     * Bound in onViewReady over the same root as viewBinding, so it reaches the form rows inside
     * this screen's layout; any use before onViewReady throws because it is lateinit.
     */
    private lateinit var reimbursementInputLayoutBinding: ExpenseFormBinding
    /**
     * Assigned in onRestoreState; getViewState returns this very reference, so setter calls made
     * here are seen by anyone holding it.
     */
    private var reimbursement: ReimbursementState? = null
    /**
     * The three watcher references are kept so removeTextWatchers can detach the exact instances
     * attached by setupTextWatchers.
     */
    private var nameWatcher: TextWatcher? = null
    private var accountWatcher: TextWatcher? = null
    private var routingWatcher: TextWatcher? = null
    /**
     * Created anew in populateFields and dismissed there and in onDestroy; it stays null until the
     * first populateFields, so showing it earlier does nothing.
     */
    private var progressDialog: ContentDialog? = null

    override fun getViewState(): ReimbursementState? = reimbursement

    // settings: PresenterView's redraw from the state.
    override fun onBack() = updateVisibility()

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        reimbursementInputLayoutBinding = ExpenseFormBinding.bind(viewBinding.root)
    }

    override fun getScreenName(): String = "Reimbursement"

    override fun getLayoutResId(): Int = LayoutIds.fragment_pp_reimbursement

    override fun getBindingInflater(): Function3<LayoutInflater, ViewGroup, Boolean, FragmentPpReimbursementBinding> =
        FragmentPpReimbursementBinding::inflate

    /**
     * The presenter is attached here and detached in releaseViews, so presenter callbacks only
     * arrive while the views exist.
     */
    override fun initData() {
        presenter.attach(this)
        // The notice is shown only when the state was not restored from a saved instance, once
        // the presenter has filled its messages
        reimbursement?.let {
            if (!it.isRestored) {
                showErrorMessage()
            }
        }
    }

    override fun releaseViews() {
        presenter.detach()
    }

    /**
     * The callback is registered with this fragment as lifecycle owner and enabled from the start,
     * so it intercepts every back press while the fragment is alive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Clears the lock before delegating, whereas the discard path in onConfirmDialog
                // sets it to true.
                reimbursement?.locked = false
                presenter.onBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses whichever dialog populateFields created last, if any.
        progressDialog?.dismiss()
    }

    /**
     * The save button is only made visible here when the state is both editable and required;
     * otherwise it keeps its layout visibility until updateVisibility changes it.
     */
    override fun initViews(view: View) {
        headerLayout.mode = HeaderLinearLayout.Mode.TOP
        headerLayout.leftButtonMode = HeaderLinearLayout.BtnMode.ICON
        headerLayout.leftTv.setOnClickListener { onBackClick() }
        headerLayout.setHeaderTitle(getString(StringResources.reimbursement_title))

        viewBinding.btnSaveChanges.setOnClickListener { onSaveClick() }
        viewBinding.btnDiscardChanges.setOnClickListener { onDiscardClick() }

        reimbursement?.let {
            if (it.isEditable && it.isRequired) {
                viewBinding.btnSaveChanges.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Routes the header arrow through the dispatcher, so it runs the same callback registered in
     * onCreate as the system back gesture.
     */
    private fun onBackClick() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Nothing reaches the presenter unless every required field passes validateInput.
     */
    private fun onSaveClick() {
        hideKeyboardFor(viewBinding.btnSaveChanges)
        if (validateInput()) {
            presenter.save()
        }
    }

    /**
     * The when stops at the first empty value, checked in the order bank name, account number,
     * routing number, account type, so only one message is ever shown. Example: bank name filled
     * and both account and routing number empty gives account_number_required. TextUtils.isEmpty
     * treats null as empty, so a null state fails on the bank name check.
     */
    private fun validateInput(): Boolean {
        var isValid = true
        var message = 0

        when {
            TextUtils.isEmpty(reimbursement?.bankName) -> {
                isValid = false
                message = StringResources.bank_name_required
            }

            TextUtils.isEmpty(reimbursement?.accountNumber) -> {
                isValid = false
                message = StringResources.account_number_required
            }

            TextUtils.isEmpty(reimbursement?.routingNumber) -> {
                isValid = false
                message = StringResources.routing_number_required
            }

            TextUtils.isEmpty(reimbursement?.accountType) -> {
                isValid = false
                message = StringResources.account_type_required
            }
        }

        // message stays 0 only when isValid is true, and then no dialog is built.
        if (!isValid) {
            getDialogCreator().showIconDialogWithOk(
                requireContext(),
                null,
                getString(message),
                0,
                null,
                null,
                false
            )
        }

        return isValid
    }

    private fun onDiscardClick() {
        hideKeyboardFor(viewBinding.btnDiscardChanges)
        presenter.discard()
    }

    /**
     * Does nothing unless the state is editable. Watchers are removed before populateFields so the
     * setText calls there do not loop back into the state and the presenter.
     */
    override fun updateVisibility() {
        reimbursement?.let {
            if (it.isEditable) {
                viewBinding.contentLayout.visibility = View.VISIBLE
                removeTextWatchers()
                populateFields()

                // Not required means read-only: inputs, radio groups and buttons are hidden and
                // the plain labels that populateFields filled are shown instead. The early return
                // leaves no watchers attached in this mode.
                if (!it.isRequired) {
                    viewBinding.btnSaveChanges.visibility = View.GONE
                    viewBinding.btnDiscardChanges.visibility = View.GONE

                    reimbursementInputLayoutBinding.textViewHeader1.visibility = View.GONE
                    reimbursementInputLayoutBinding.optionGroup.visibility = View.GONE
                    reimbursementInputLayoutBinding.subtitleLabel.visibility = View.VISIBLE
                    reimbursementInputLayoutBinding.textFieldClaimTotalAmount.visibility = View.GONE
                    reimbursementInputLayoutBinding.headerLayout.visibility = View.VISIBLE
                    reimbursementInputLayoutBinding.txtFiedTotalAmountLabel.visibility = View.VISIBLE
                    reimbursementInputLayoutBinding.textFieldMemo.visibility = View.GONE
                    reimbursementInputLayoutBinding.fieldLabel.visibility = View.VISIBLE
                    reimbursementInputLayoutBinding.memoLabel.visibility = View.VISIBLE
                    reimbursementInputLayoutBinding.secondaryTextField.visibility = View.GONE
                    reimbursementInputLayoutBinding.secondaryFieldHint.visibility = View.VISIBLE
                    reimbursementInputLayoutBinding.secondaryFieldLabel.visibility = View.VISIBLE
                    reimbursementInputLayoutBinding.choiceGroup.visibility = View.GONE
                    reimbursementInputLayoutBinding.choiceTitleLabel.visibility = View.VISIBLE
                    return
                }

                // Reached only in editable, required mode; because the previous watchers were
                // removed first, each call leaves exactly one set attached.
                setupTextWatchers()
            }
        }
    }

    override fun refreshSaveState() {
        // A null state counts as not pending, so the loading indicator is hidden.
        setLoadingVisible(reimbursement?.pending ?: false)
    }

    override fun showSaveFailure() {
        val dialogTitle = getString(StringResources.save_failure_title)
        val dialogContent = getString(StringResources.save_failure_message)
        getDialogCreator().showIconDialogWithOk(
            requireContext(),
            dialogTitle,
            dialogContent,
            0,
            null,
            null,
            true
        )
    }

    /**
     * Requires dialogData to be set on the state; the !! throws if it is null.
     */
    override fun showReimbursementDialog() {
        getDialogCreator().showErrorDialog(
            requireContext(),
            reimbursement?.dialogData!!,
            createMaintenanceDismissListener(),
            null,
            null
        )
    }

    override fun showErrorDialog() {
        val dialogTitle = getString(StringResources.error_dialog_title)
        val dialogContent = getString(StringResources.error_dialog_message)
        getDialogCreator().showIconDialogWithOk(
            requireContext(),
            dialogTitle,
            dialogContent,
            0,
            null,
            null,
            false
        )
    }

    /**
     * The button the user picks is handled in onConfirmDialog.
     */
    override fun showDiscardDialog() {
        getDialogCreator().showDialog(
            requireContext(),
            getString(StringResources.discard_dialog_title),
            getString(StringResources.discard_dialog_message),
            getString(StringResources.discard_dialog_positive),
            getString(StringResources.discard_dialog_negative),
            ::onConfirmDialog
        )
    }

    override fun setDiscardVisible(isVisible: Boolean) {
        viewBinding.btnDiscardChanges.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onNavigateBack() {
        navController.navigateUp()
    }

    override fun showProgressDialog() {
        progressDialog?.show()
    }

    /**
     * The positive button saves; every other button locks the state, discards the edits and leaves
     * the screen.
     */
    private fun onConfirmDialog(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter.save()
        } else {
            reimbursement?.locked = true
            presenter.discard()
            navController.navigateUp()
        }
    }

    /**
     * The subtitle prefers the checked label over the active one; if neither flag is set, it keeps
     * its previous text. Each value is written both to its editable field and to its read-only
     * label, so either mode of updateVisibility shows the same data.
     */
    private fun populateFields() {
        if (reimbursement?.isChecked == true) {
            reimbursementInputLayoutBinding.subtitleLabel.text = getString(StringResources.checked_method_label)
            reimbursementInputLayoutBinding.subtitleLabel.contentDescription = AccessibilityText.format(
                "${getString(StringResources.method_description_prefix)}, ${getString(StringResources.checked_method_label)}"
            )
        } else if (reimbursement?.isActive == true) {
            reimbursementInputLayoutBinding.subtitleLabel.text = getString(StringResources.active_method_label)
            reimbursementInputLayoutBinding.subtitleLabel.contentDescription = AccessibilityText.format(
                "${getString(StringResources.method_description_prefix)}, ${getString(StringResources.active_method_label)}"
            )
        }

        reimbursementInputLayoutBinding.textFieldLayoutClaimTotalAmount.hint = getString(StringResources.bank_name_hint)
        reimbursementInputLayoutBinding.textFieldClaimTotalAmount.setText(reimbursement?.bankName)
        reimbursementInputLayoutBinding.txtFiedTotalAmountLabel.text = reimbursement?.bankName

        // Only the bank name field gets the text input type and the character filter; the account
        // and routing fields are set to numeric input below.
        reimbursementInputLayoutBinding.textFieldClaimTotalAmount.inputType = UiHelper.getTextInputType()
        UiHelper.applyFilter(
            reimbursementInputLayoutBinding.textFieldClaimTotalAmount,
            RegexInputFilter(REGEX_ALPHA_NUMERIC_WITH_SPACE)
        )

        reimbursementInputLayoutBinding.memoInputLayout.hint = getString(StringResources.account_number_hint)
        reimbursementInputLayoutBinding.textFieldMemo.setText(reimbursement?.accountNumber)
        reimbursementInputLayoutBinding.memoLabel.text = reimbursement?.accountNumber
        reimbursementInputLayoutBinding.textFieldMemo.inputType = InputType.TYPE_CLASS_NUMBER
        // The old dialog is dismissed before it is replaced, so only the newest instance can still
        // be on screen.
        progressDialog?.dismiss()
        progressDialog = ContentDialog(requireContext())

        // One description text is shared by both clear buttons.
        val label = AccessibilityText.format(getString(StringResources.number_info_description))

        reimbursementInputLayoutBinding.clearInputButton.contentDescription = label

        // This button asks the presenter to handle bank selection, while the routing field's
        // button only shows the progress dialog.
        reimbursementInputLayoutBinding.clearInputButton.setOnClickListener {
            onBankClick()
        }

        reimbursementInputLayoutBinding.secondaryTextFieldLayout.hint = getString(StringResources.routing_number_hint)
        reimbursementInputLayoutBinding.secondaryTextField.setText(reimbursement?.routingNumber)
        reimbursementInputLayoutBinding.secondaryFieldLabel.text = reimbursement?.routingNumber
        reimbursementInputLayoutBinding.secondaryTextField.inputType = InputType.TYPE_CLASS_NUMBER

        reimbursementInputLayoutBinding.secondaryClearButton.contentDescription = label

        reimbursementInputLayoutBinding.secondaryClearButton.setOnClickListener {
            onInfoClick()
        }

        // accountType must be non-null here or the !! throws; the label is only overwritten when
        // the checking or savings flag is set.
        val accountType = reimbursement?.accountType!!
        if (reimbursement?.isCheckingAccount == true || reimbursement?.isSavingsAccount == true) {
            reimbursementInputLayoutBinding.choiceTitleLabel.text = accountType
        }
    }

    private fun onBankClick() {
        presenter.onBankSelected()
    }

    private fun onInfoClick() {
        progressDialog?.show()
    }

    /**
     * The listener is removed while check() runs, so setting the button from code does not fire
     * onPaymentMethodChanged back into the presenter; it is attached again afterwards.
     */
    override fun updatePaymentMethodSelection() {
        reimbursementInputLayoutBinding.optionGroup.setOnCheckedChangeListener(null)
        reimbursementInputLayoutBinding.optionGroup.check(
            if (reimbursement?.isChecked == true) ResourceIds.first_option_button else ResourceIds.second_option_button
        )
        reimbursementInputLayoutBinding.optionGroup.setOnCheckedChangeListener(::onPaymentMethodChanged)
    }

    /**
     * Same detach, check, reattach order as the payment group, so the account type is not written
     * back by the listener.
     */
    override fun updateAccountTypeSelection() {
        reimbursementInputLayoutBinding.choiceGroup.setOnCheckedChangeListener(null)
        reimbursementInputLayoutBinding.choiceGroup.check(
            if (reimbursement?.isCheckingAccount == true) ResourceIds.first_choice_button else ResourceIds.second_choice_button
        )
        reimbursementInputLayoutBinding.choiceGroup.setOnCheckedChangeListener(::onAccountTypeChanged)
    }

    /**
     * Any id other than the first choice button is stored as "Savings".
     */
    private fun onAccountTypeChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == ResourceIds.first_choice_button) {
            reimbursement?.setAccountType("Checking")
        } else {
            reimbursement?.setAccountType("Savings")
        }
        presenter.onAccountChanged()
    }

    /**
     * Any id other than the first option button counts as clearing the payment choice.
     */
    private fun onPaymentMethodChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == ResourceIds.first_option_button) {
            presenter.onPaymentSelected()
        } else {
            presenter.onPaymentCleared()
        }
    }

    /**
     * Each call creates new watcher objects. Each one stores the full field text in the state and
     * then tells the presenter which value changed.
     */
    private fun setupTextWatchers() {
        nameWatcher = object : TextChangeWatcher() {
            override fun afterTextChanged(s: Editable) {
                reimbursement?.setBankName(s.toString())
                presenter.onNameChanged()
            }
        }
        reimbursementInputLayoutBinding.textFieldClaimTotalAmount.addTextChangedListener(nameWatcher)

        accountWatcher = object : TextChangeWatcher() {
            override fun afterTextChanged(s: Editable) {
                reimbursement?.setAccountNumber(s.toString())
                presenter.onAccountNumberChanged()
            }
        }
        reimbursementInputLayoutBinding.textFieldMemo.addTextChangedListener(accountWatcher)

        routingWatcher = object : TextChangeWatcher() {
            override fun afterTextChanged(s: Editable) {
                reimbursement?.setRoutingNumber(s.toString())
                presenter.onRoutingChanged()
            }
        }
        reimbursementInputLayoutBinding.secondaryTextField.addTextChangedListener(routingWatcher)
    }

    /**
     * Before the first setupTextWatchers, all three fields are still null.
     */
    private fun removeTextWatchers() {
        reimbursementInputLayoutBinding.textFieldClaimTotalAmount.removeTextChangedListener(nameWatcher)
        reimbursementInputLayoutBinding.textFieldMemo.removeTextChangedListener(accountWatcher)
        reimbursementInputLayoutBinding.secondaryTextField.removeTextChangedListener(routingWatcher)
    }

    /**
     * Shown from initData only for a state that was not restored, with a single dismiss button and
     * no title.
     */
    fun showErrorMessage() {
        getDialogCreator().showSpannableDialog(
            requireContext(),
            null,
            buildReimbursementText(reimbursement?.items),
            0,
            getString(StringResources.dismiss_button),
            null
        )
    }

    /**
     * Starts from a fresh state and replaces it with the serialized copy only when the bundle
     * holds VIEW_STATE_KEY; the copy is flagged isRestored so initData skips the notice.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        reimbursement = ReimbursementState()
        savedInstanceState?.apply {
            if (this.containsKey(VIEW_STATE_KEY)) {
                reimbursement = BundleCompat.getSerializable(this, VIEW_STATE_KEY, ReimbursementState::class.java)
                reimbursement?.isRestored = true
            }
        }
    }

    /**
     * The pattern below is used only in populateFields, where it is wrapped in a RegexInputFilter
     * on the bank name field.
     */
    companion object {
        // Matches every character that is not allowed in a bank name
        private const val REGEX_ALPHA_NUMERIC_WITH_SPACE = "[^a-zA-Z0-9#,/' \\Q.-\\E]"
    }
}
