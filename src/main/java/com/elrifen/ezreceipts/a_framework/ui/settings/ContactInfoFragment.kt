/*
 * Shows and edits one contact record (e-mails, mailing address, country, state and two phones)
 * kept in a ContactInfoState, and passes user actions to an injected presenter. The presenter
 * drives the screen back through the ContactInfoView callbacks. Text watchers write every edit
 * into the state's edited copy, then compare it with the original copy to show or hide the cancel
 * button. Dialog button handlers send the user's choice back to the presenter. onRestoreState
 * creates or restores the state, initData attaches the presenter, and initViews wires the filters
 * and listeners; nearly every handler reads the state through currentState and does nothing when
 * it is null.
 */
package com.elrifen.ezreceipts.a_framework.ui.settings

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import com.google.android.material.textfield.TextInputEditText
import com.elrifen.b_adapter.presenter.profile_preferences.ContactDetails
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.view.contact_info.ContactInfoInputView
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import compat.BundleParcels
import app.ui.contracts.ContactInfoPresenter
import app.ui.contracts.ContactInfoState
import app.ui.contracts.ContactInfoView
import databinding.PpContactInfoBinding
import util.AccessibilityHelper
import app.phone.AccessibilityText
import util.ListTextFormatter
import app.phone.PhoneFormatter
import app.phone.ChangeTrackingWatcher as SimpleTextWatcher
import javax.inject.Inject

/**
 * Also receives validation failures from the input view, which are shown as simple dialogs in
 * onValidationFailed.
 */
class ContactInfoFragment :
    BaseFragment<PpContactInfoBinding>(),
    ContactInfoView,
    ContactInfoInputView.OnInputValidationFailedListener {

    /**
     * Used by the back callback registered in onCreate and by initData, so it must be injected
     * before either runs.
     */
    @Inject
    lateinit var presenter: ContactInfoPresenter

    /**
     * Holds both the original and the edited contact info; the handlers change the edited copy in
     * place.
     */
    private var state: ContactInfoState? = null
    /**
     * Kept so the gov e-mail click handlers can map a clicked position back to its string; only
     * setupGovEmailAdapters assigns these.
     */
    private var govEmail1Adapter: ArrayAdapter<String>? = null
    private var govEmail2Adapter: ArrayAdapter<String>? = null

    val currentState: ContactInfoState?
        get() = state

    companion object

    /**
     * Lazy, so the binding is read on first use, which must come after the view is inflated.
     */
    private val inputView: ContactInfoInputView by lazy { viewBinding.content.contactInfoInputView }

    /**
     * The same filter instance is shared by all four e-mail fields.
     */
    private val emailFilter: InputFilter by lazy { createEmailInputFilter() }

    /**
     * The position is passed to the presenter as is; it indexes the country list in the order of
     * the countries map's values.
     */
    private fun onCountryItemClick(v: ContactInfoFragment, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        v.presenter.onCountrySelected(position)
    }

    /**
     * These thirteen fields share one watcher that works out which field changed. The two phone
     * fields get their own watchers because US numbers are reformatted as they are typed.
     */
    private fun attachTextListeners() {
        val editTexts = listOf(
            inputView.email1EditableView,
            inputView.confirmEmail1EditableView,
            inputView.mailAddressEditableView1,
            inputView.mailAddressEditableView2,
            inputView.cityEditableView,
            inputView.zipCodeView,
            inputView.postalCodeView,
            inputView.workZipCodeView,
            inputView.phoneExtEditableView,
            inputView.stateProvinceRegionView,
            inputView.email2EditableView,
            inputView.confirmEmail2EditableView,
            inputView.phone2ExtensionEditableView
        )

        // Null views are skipped, so a layout without some of these fields still works.
        editTexts.forEach { it?.addTextChangedListener(textWatcher) }

        inputView.phoneView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The phone is read again on each change, so a Phone swapped in by clearAddress or
                // by a country reset is the one that gets updated.
                val phone1 = currentState?.editedContactInfo()?.phone()
                handlePhoneInput(
                    phoneInfo = phone1,
                    phoneView = inputView.phoneView,
                    isNewTextDifferent = isTextChanged,
                    s = s
                )
            }
        })

        inputView.phone2EditableView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val phone2 = currentState?.editedContactInfo()?.phone2()
                handlePhoneInput(
                    phoneInfo = phone2,
                    phoneView = inputView.phone2EditableView,
                    isNewTextDifferent = isTextChanged,
                    s = s
                )
            }
        })
    }

    // US numbers are formatted as they are typed, other numbers are stored as entered
    private fun handlePhoneInput(
        phoneInfo: ContactDetails.Phone?,
        phoneView: TextInputEditText?,
        isNewTextDifferent: Boolean,
        s: Editable
    ) {
        // The edited country code is compared with the literal "USA"; any other code, including
        // null, takes the raw-storage branch.
        val userCountry = currentState?.editedContactInfo()?.address()?.country
        if (userCountry != "USA") {
            phoneInfo?.setNumber(s.toString())
        } else {
            // Moves the cursor to the end of the current text before any reformatting.
            phoneView?.setSelection(s.length)
            // setText below fires this watcher again, so the isNewTextDifferent check is the only
            // thing in this code that stops reformatting from repeating.
            if (isNewTextDifferent && phoneInfo != null) {
                PhoneFormatter.splitPhoneInput(phoneInfo, s.toString())
                phoneView?.setText(PhoneFormatter.formatPhone(phoneInfo))
            }
        }
        // Each phone edit re-checks the cancel button against the saved contact info.
        updateSaveButtonVisibility()
    }

    /**
     * Each EditText has its own Editable, so comparing references with === tells which field
     * fired. If no branch matches, nothing is stored, but the cancel button is still re-checked.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val userInfo = currentState?.editedContactInfo()
            when {
                s === inputView.email1EditableView?.editableText -> userInfo?.updateEmail1(s.toString())
                s === inputView.confirmEmail1EditableView?.editableText -> userInfo?.updateConfirmEmail1(s.toString())
                // Address lines go straight into the edited address object; a null address or
                // contact skips the write.
                s === inputView.mailAddressEditableView1?.editableText -> userInfo?.address()?.address1 = s.toString()
                s === inputView.mailAddressEditableView2?.editableText -> userInfo?.address()?.address2 = s.toString()
                s === inputView.cityEditableView?.editableText -> userInfo?.address()?.city = s.toString()
                s === inputView.zipCodeView?.editableText -> userInfo?.address()?.zipCode = s.toString()
                s === inputView.postalCodeView?.editableText -> userInfo?.address()?.postalCode = s.toString()
                s === inputView.workZipCodeView?.editableText -> userInfo?.updateWorkZipCode(s.toString())
                // The extension is written to the first phone only; the second phone's extension
                // is handled by the last branch.
                s === inputView.phoneExtEditableView?.editableText -> userInfo?.phone()?.setExtension(s.toString())
                s === inputView.stateProvinceRegionView?.editableText -> userInfo?.address()?.state = s.toString()
                s === inputView.email2EditableView?.editableText -> userInfo?.updateEmail2(s.toString())
                s === inputView.confirmEmail2EditableView?.editableText -> userInfo?.updateConfirmEmail2(s.toString())
                s === inputView.phone2ExtensionEditableView?.editableText -> userInfo?.phone2()?.setExtension(s.toString())
            }
            updateSaveButtonVisibility()
        }
    }

    private fun setEmailFilters() {
        // Assigning filters replaces any filters the field already had, such as a length limit set
        // in the layout.
        inputView.email2EditableView?.filters = arrayOf(emailFilter)
        inputView.confirmEmail2EditableView?.filters = arrayOf(emailFilter)
        inputView.email1EditableView?.filters = arrayOf(emailFilter)
        inputView.confirmEmail1EditableView?.filters = arrayOf(emailFilter)
    }

    // Removes spaces from e-mail input and warns the user about them
    private fun createEmailInputFilter(): InputFilter {
        return InputFilter { source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
            val input = source.toString()
            if (" " in input) {
                showErrorDialog()
                return@InputFilter source?.toString()?.filter { it != ' ' } ?: ""
            }
            // Text without spaces is returned unchanged, so it is inserted as typed.
            return@InputFilter input
        }
    }

    override fun showUnsavedChanges() {
        // The state's messageArgument is put into the message; only the positive Save button
        // reaches the presenter, through onRemoveConfirmed.
        dialogCreator.showDialogWithDismiss(
            requireContext(),
            getString(R.string.unsaved_contact_alert_title),
            String.format(getString(R.string.unsaved_contact_alert_message), currentState?.messageArgument()),
            getString(R.string.save),
            getString(R.string.dialog_cancel),
            { dialog, which -> onRemoveConfirmed(this@ContactInfoFragment, dialog, which) },
            null
        )
    }

    override fun showDiscardChanges() {
        // Save is the positive button and Discard the negative one; onConfirmDialog handles both.
        dialogCreator.showDialogWithDismiss(
            requireContext(),
            getString(R.string.discard_changes_title),
            getString(R.string.discard_changes_body),
            getString(R.string.save),
            getString(R.string.discard),
            { dialog, which -> onConfirmDialog(this@ContactInfoFragment, dialog, which) },
            null
        )
    }

    override fun showSaveError() {
        dialogCreator.showSimpleDialog(
            requireContext(),
            getString(R.string.failed_to_save_title),
            getString(R.string.failed_to_save_body),
            null,
            null,
            false
        )
    }

    override fun showContactInfo() {
        // Fields are bound before disableAddressFields runs because that method builds content
        // descriptions from the bound text; with the order reversed, the descriptions would miss
        // the current values.
        refreshSaveButton()
        updateAddressFields()
        disableAddressFields()
        viewBinding.contentLayout.visibility = View.VISIBLE
        updateStateView()
        updateCountryView()
        updateSaveButtonVisibility()
    }

    override fun showDialogLoading() {
        dialogCreator.showSimpleDialog(
            requireContext(),
            getString(R.string.submitting_please_wait_title),
            getString(R.string.submitting_please_wait_body),
            null,
            null,
            false
        )
    }

    override fun showUpdateConfirmation() {
        // Only the positive button confirms the update, through onRetryClick.
        dialogCreator.showDialog(
            requireContext(),
            getString(R.string.update_contact_title),
            String.format(getString(R.string.update_contact_message), getString(R.string.update_contact_message_arg)),
            getString(R.string.update_contact_confirm),
            getString(R.string.dialog_cancel)
        ) { dialog, which -> onRetryClick(this@ContactInfoFragment, dialog, which) }
    }

    override fun showRetryDialog(position: Int) {
        // The tapped country position is carried into onCountryChosen so the choice can be applied
        // or rolled back.
        dialogCreator.showDialog(
            requireContext(),
            getString(R.string.not_supported_throbber),
            getString(R.string.dont_supported),
            getString(R.string.ok_btn),
            getString(R.string.cancel_btn)
        ) { dialog, which -> onCountryChosen(this@ContactInfoFragment, position, dialog, which) }
    }

    override fun showDeleteConfirm() {
        // onDialogAction ignores which button was pressed; it acts only when the state says the
        // screen should exit.
        updateSaveButtonVisibility()
        dialogCreator.showSimpleDialog(
            requireContext(),
            null,
            getString(R.string.remove_this_phone_number),
            null,
            { dialog, which -> onDialogAction(this@ContactInfoFragment, dialog, which) },
            false
        )
    }

    override fun showOkDialog() {
        // Without an error message no dialog is shown; dismissing the dialog leaves the screen.
        val message = state?.error() ?: return
        dialogCreator.showErrorDialog(
            requireContext(),
            message,
            null,
            { dialog -> onDismissDialog(this@ContactInfoFragment, dialog) },
            null
        )
    }

    private fun showErrorDialog() {
        dialogCreator.showSimpleDialog(
            requireContext(),
            resources.getString(R.string.space_errorAlert_title),
            resources.getString(R.string.no_space_allowed),
            null,
            null,
            false
        )
    }

    private fun onEditEmailClick(v: ContactInfoFragment, view: View) {
        v.presenter.onEdit()
    }

    private fun onGovEmail1Selected(v: ContactInfoFragment, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position with no item yields an empty string. Both the e-mail and its confirmation get
        // the same value, so they always match.
        val selectedEmail = v.govEmail1Adapter?.getItem(position) ?: ""
        v.state?.editedContactInfo()?.updateEmail1(selectedEmail)
        v.state?.editedContactInfo()?.updateConfirmEmail1(selectedEmail)
        v.presenter.onGovEmailSelected()
    }

    private fun onGovEmail2Selected(v: ContactInfoFragment, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedEmail = v.govEmail2Adapter?.getItem(position) ?: ""
        // The "no longer apply" entry that setupGovEmailAdapters appends is matched by its
        // displayed text and turned into an empty e-mail, for both the e-mail and its
        // confirmation.
        v.state?.editedContactInfo()?.updateEmail2(if (selectedEmail == v.getString(R.string.no_longer_apply)) "" else selectedEmail)
        v.state?.editedContactInfo()?.updateConfirmEmail2(if (selectedEmail == v.getString(R.string.no_longer_apply)) "" else selectedEmail)
        v.presenter.onGovEmailSelected()
    }

    private fun updateAddressFields() {
        // The USA check uses the saved country, not the edited one, so binding stays tied to the
        // stored record until a save.
        val currentCountry = currentState?.originalContactInfo()?.address()?.country
        val isUsa = currentCountry == "USA"
        val contact = currentState?.editedContactInfo()
        contact?.let { inputView.bindContactInfo(it, !isUsa) }
    }

    private fun onCountryChosen(v: ContactInfoFragment, position: Int, dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Keys and values come from the same map in the same order. For example, with {"USA"
            // to "United States", "CAN" to "Canada"}, position 1 gives the code "CAN" and the name
            // "Canada".
            val isoCode = v.currentState?.countries()?.keys!!.toList()[position]
            val countryName = v.currentState?.countries()?.values!!.toList()[position]
            val currentCountry = v.currentState?.editedContactInfo()?.address()?.country
            if (isoCode != currentCountry) {
                val oldCountry = v.currentState?.originalContactInfo()?.address()?.country
                if (isoCode == oldCountry) {
                    // going back to the saved country restores the saved contact info
                    v.currentState?.setEditedContactInfo(v.presenter.copyContactInfo(v.currentState?.originalContactInfo()))
                } else {
                    // Choosing a third country sets the code, shows its name and wipes the address
                    // and first phone, since the old values no longer fit.
                    v.currentState?.editedContactInfo()?.address()?.country = isoCode
                    v.inputView.countryView?.setText(countryName)
                    v.clearAddress()
                }
            }
        } else {
            // On cancel, the field shows the edited country's name again, undoing the text the
            // dropdown selection had put there.
            val countryCode = v.currentState?.editedContactInfo()?.address()?.country
            val countryName = v.currentState?.countries()?.get(countryCode)
            v.inputView.countryView?.setText(countryName)
        }
        // The presenter is told the dialog closed whatever button was pressed.
        v.presenter.onCountryDialogClosed()
    }

    private fun clearAddress() {
        val contactInfo = currentState?.editedContactInfo() ?: return
        // Only the first phone is replaced with a new empty Phone; phone2 is left as it is. The
        // country is not cleared, so a code set just before survives.
        contactInfo.replacePhone(ContactDetails.Phone())
        contactInfo.address().city = ""
        contactInfo.address().address1 = ""
        contactInfo.address().address2 = ""
        contactInfo.address().zipCode = ""
        contactInfo.address().postalCode = ""
        contactInfo.address().state = ""
        contactInfo.updateWorkZipCode("")
    }

    private fun setupCountryAdapter() {
        val context = requireContext()
        // The dropdown lists the map's values in iteration order, which is the order
        // onCountryChosen uses to map a position back to a code.
        val countryList = currentState?.countries()?.values!!.toList()
        val adapter = ArrayAdapter(
            context,
            R.layout.state_dropdown_item,
            R.id.title_state_item,
            countryList
        )
        inputView.countryView?.setAdapter(adapter)
        // Filtering with null makes the dropdown offer the full list again.
        adapter.filter.filter(null)
    }

    private fun onSaveClick(v: ContactInfoFragment, view: View) {
        val userinfo = v.currentState?.editedContactInfo()
        // The input view decides validity before the presenter saves; with no edited info, the
        // state is marked invalid.
        v.state?.setValid(userinfo?.let { v.inputView.isValid(it) } ?: false)
        v.presenter.onSave()
        v.hideKeyboard()
    }

    private fun onCancelClick(v: ContactInfoFragment, view: View) {
        v.presenter.onCancel()
        v.hideKeyboard()
    }

    override fun getScreenName(): String = "Contact Information Screen"

    private fun onStateItemClick(v: ContactInfoFragment, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        v.presenter.onStateSelected(position)
    }

    private fun updateStateView() {
        val stateCode = currentState?.editedContactInfo()?.address()?.state
        val stateName = currentState?.states()?.get(stateCode)
        val stateList = currentState?.states()

        // The adapter is rebuilt whenever states exist, but the text and description are set only
        // when a state code is present.
        if (!stateList.isNullOrEmpty()) {
            if (!stateCode.isNullOrEmpty()) {
                inputView.stateView?.setText(stateName)
                inputView.stateView?.contentDescription = AccessibilityText.format(
                    "${resources.getString(R.string.state_province)}, $stateName"
                )
            }
            updateStateAdapter()
        }
    }

    private fun refreshSaveButton() {
        // When nothing is missing, the bubble shows the default label; otherwise it lists the
        // missing fields joined by ListTextFormatter.
        val infoList = state?.editedContactInfo()?.missingFields() ?: emptyList()
        val contactInfoBubble = viewBinding.content.contactInfoBubbleText
        if (infoList.isEmpty()) {
            contactInfoBubble.setText(R.string.contact_info)
        } else {
            val result = ListTextFormatter.join(infoList)
            contactInfoBubble.text = result
        }
    }

    private fun updateStateAdapter() {
        val context = requireContext()
        val states = currentState?.states()?.values!!.toList()
        val adapter = ArrayAdapter(
            context,
            R.layout.state_dropdown_item,
            R.id.title_state_item,
            states
        )
        inputView.stateView?.setAdapter(adapter)
        adapter.filter.filter(null)
    }

    private fun updateSaveButtonVisibility() {
        val userInfo = currentState?.editedContactInfo()
        // The cancel button hides only when edited info exists and equals the original, meaning
        // there are no unsaved changes; null edited info keeps it visible.
        val shouldHide = userInfo != null && userInfo == currentState?.originalContactInfo()

        viewBinding.cancelButton.visibility = if (shouldHide) View.GONE else View.VISIBLE
    }

    private fun updateCountryView() {
        val countries = currentState?.countries()
        // With no countries loaded, the field is left untouched.
        if (countries.isNullOrEmpty()) {
            return
        }
        val currentCountry = currentState?.editedContactInfo()?.address()?.country
        val mapped = currentState?.countries()?.get(currentCountry)
        inputView.countryView?.setText(mapped)
        val prefix = resources.getString(R.string.country_region)
        val contentDescriptText = "$prefix, $mapped"
        inputView.countryView?.apply {
            contentDescription = AccessibilityText.format(contentDescriptText)
            // Accessibility focus moves to the country field each time this runs.
            AccessibilityHelper.focus(this)
        }
        setupCountryAdapter()
    }

    override fun navigateBack() {
        hideKeyboard()
        navController.navigateUp()
    }

    private fun setupClickListeners() {
        inputView.stateView?.setOnItemClickListener { parent, view, position, id ->
            onStateItemClick(this@ContactInfoFragment, parent, view, position, id)
        }

        inputView.countryView?.setOnItemClickListener { parent, view, position, id ->
            onCountryItemClick(this@ContactInfoFragment, parent, view, position, id)
        }

        viewBinding.saveButton.setOnClickListener { view ->
            onSaveClick(this@ContactInfoFragment, view)
        }
        viewBinding.cancelButton.setOnClickListener { view ->
            onCancelClick(this@ContactInfoFragment, view)
        }

        inputView.govEmail1View?.setOnItemClickListener { parent, view, position, id ->
            onGovEmail1Selected(this@ContactInfoFragment, parent, view, position, id)
        }

        inputView.govEmail2View?.setOnItemClickListener { parent, view, position, id ->
            onGovEmail2Selected(this@ContactInfoFragment, parent, view, position, id)
        }

        inputView.editEmailBtn?.setOnClickListener { view ->
            onEditEmailClick(this@ContactInfoFragment, view)
        }
    }

    private fun disableAddressFields() {
        // Editable addresses return early, so the locking and the state, country and click setup
        // below run only for read-only addresses.
        if (currentState?.editedContactInfo()?.isAddressEditable() == true) {
            return
        }
        arrayOf(
            inputView.mailAddressEditableView1,
            inputView.mailAddressEditableView2,
            inputView.cityEditableView,
            inputView.stateProvinceRegionView,
            inputView.zipCodeView,
            inputView.postalCodeView
        ).forEach { field ->
            field?.apply {
                // The fields are disabled and made non-clickable so they cannot be edited or
                // long-pressed to paste.
                isEnabled = false
                isLongClickable = false
                isClickable = false
            }
            // For example, hint "City" with text "Boston" gives "City, Boston"; an empty field
            // gives just "City".
            field?.contentDescription =
                "${field?.hint}" + if (TextUtils.isEmpty(field?.text)) "" else ", ${field?.text}"
        }

        setupStateView()
        setupCountryViewTv()
        setupInputViewClickListener()
    }

    private fun setupStateView() {
        inputView.stateViewTv?.apply {
            isEnabled = false
            isClickable = false
            contentDescription = AccessibilityText.format(getString(R.string.state_province))
        }
    }

    private fun setupCountryViewTv() {
        inputView.countryViewTv?.apply {
            isEnabled = false
            isClickable = false
            contentDescription = getString(R.string.country_region)
        }
    }

    private fun setupInputViewClickListener() {
        inputView.apply {
            // Removes any click listener on the container so taps on it do nothing.
            setOnClickListener(null)
            isClickable = false
        }
    }

    override fun initViews(view: View) {
        headerLayout
            .setTitle(getString(R.string.business_contact_information))
        headerLayout
            .setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        headerLayout
            .leftTv
            .setOnClickListener { view -> onNavigateBackClick(this, view) }
        // Filters are set before text watchers are attached, so filtered e-mail text is what
        // reaches the watchers.
        inputView.setOnInputValidationFailedListener(this)
        setEmailFilters()
        setupClickListeners()
        attachTextListeners()
    }

    override fun onValidationFailed(title: String, message: String) {
        dialogCreator.showSimpleDialog(requireContext(), title, message, null, null, false)
    }

    override fun initData() {
        presenter.attachView(this)
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun getLayoutResId(): Int {
        return R.layout.pp_contact_info
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PpContactInfoBinding {
        return PpContactInfoBinding::inflate
    }

    private fun onNavigateBackClick(v: ContactInfoFragment, view: View) {
        // Goes through the dispatcher so the callback registered in onCreate sends the back press
        // to the presenter.
        v.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onRemoveConfirmed(v: ContactInfoFragment, dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            v.presenter.onUnsavedChangesConfirmed()
        }
    }

    private fun onRetryClick(v: ContactInfoFragment, dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            v.presenter.onUpdateConfirmed()
        }
    }

    private fun onConfirmDialog(v: ContactInfoFragment, dialog: DialogInterface, which: Int) {
        when (which) {
            // Discard leaves without saving.
            DialogInterface.BUTTON_NEGATIVE -> {
                v.navigateBack()
            }

            DialogInterface.BUTTON_POSITIVE -> {
                // save first and leave the screen afterwards
                v.currentState?.setExitAfterSave(true)
                val userinfo = v.currentState?.editedContactInfo()
                v.state?.setValid(userinfo?.let { v.inputView.isValid(it) } ?: false)
                v.presenter.onSave()
            }
        }
    }

    override fun showLoadingState() {
        // The loader is shown only while the state reports loading.
        setLoadingVisible(state?.isLoading() == true)
    }

    private fun onDismissDialog(v: ContactInfoFragment, dialog: DialogInterface) {
        v.navigateBack()
    }

    private fun onDialogAction(v: ContactInfoFragment, dialog: DialogInterface, which: Int) {
        if (v.currentState?.shouldExit() == true) {
            v.presenter.onBackPressed()
        }
    }

    override fun onStateChosen(position: Int) {
        // The chosen name is looked up by position in the states map's values, the same order
        // updateStateAdapter lists them in.
        inputView.stateView?.setText(currentState?.states()?.values!!.toList()[position])
        // Rebuilding the adapter resets its filter so the full list is offered again.
        updateStateAdapter()
        updateSaveButtonVisibility()
    }

    override fun setupGovEmailAdapters() {
        // Fields are bound before the adapters are built.
        updateAddressFields()
        if (state?.govEmails1() != null) {
            govEmail1Adapter = ArrayAdapter(
                requireContext(),
                R.layout.state_dropdown_item,
                R.id.title_state_item,
                state?.govEmails1()!!
            )
            inputView.govEmail1View?.setAdapter(govEmail1Adapter)
            govEmail1Adapter?.filter?.filter(null)
        }
        if (state?.govEmails2() != null) {
            govEmail2Adapter = ArrayAdapter(
                requireContext(),
                R.layout.state_dropdown_item,
                R.id.title_state_item,
                state?.govEmails2()!! + getString(R.string.no_longer_apply)
            )
            inputView.govEmail2View?.setAdapter(govEmail2Adapter)
            govEmail2Adapter?.filter?.filter(null)
        }
        updateSaveButtonVisibility()
    }

    override fun showRequestError() {
        // Nothing is shown when there is no error response.
        state?.errorResponse()?.let { dialogCreator.showErrorDialog(requireContext(), it, createMaintenanceDismissListener(), null, null) }
    }

    override fun hideProgress() {
        setLoadingVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and tied to this fragment's lifecycle, so every
        // back press goes to the presenter instead of popping the screen.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is always created first and replaced only when the bundle holds a saved
        // one under the base fragment's key.
        state = ContactInfoState()
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BaseFragment.stateKey())) {
                val restored = BundleParcels.getParcelable(
                    savedInstanceState,
                    BaseFragment.stateKey(),
                    ContactInfoState::class.java
                ) as ContactInfoState?
                state = restored
                restored!!.setRestored(true)
            }
        }
    }

    // profile: the displays the contact info contract (ContactInfoView) also names.
    override fun getState(): ContactInfoState? = state

    /**
     * Returns the same object as getState.
     */
    override fun getViewState(): ContactInfoState? = state

    /**
     * Returning from elsewhere redraws the whole contact screen.
     */
    override fun onBack() = showContactInfo()

    override fun showNameError() = showOkDialog()

    override fun showPhoneError() = showPhoneAt(0)

    override fun clearPhoneError() {
        inputView.phoneView?.error = null
        inputView.phone2EditableView?.error = null
    }

    override fun showEmailError() = showEmailAt(0)

    override fun clearEmailError() {
        inputView.email1EditableView?.error = null
        inputView.email2EditableView?.error = null
    }

    override fun showSaved() {
        dialogCreator.showSimpleDialog(requireContext(), null, getString(R.string.changes_saved), null, null, true)
    }

    /**
     * A deletion only needs the cancel button re-checked.
     */
    override fun showDeleted() = updateSaveButtonVisibility()

    override fun showEmpty() {
        viewBinding.contentLayout.visibility = View.GONE
    }

    override fun showContacts() = showContactInfo()

    /**
     * Hiding contacts hides the whole content layout.
     */
    override fun hideContacts() = showEmpty()

    override fun updateContacts() = showContactInfo()

    override fun close() = navigateBack()

    override fun showProgress() {
        setLoadingVisible(true)
    }

    /**
     * Position 0 focuses the first phone; any other position focuses the second.
     */
    override fun showPhoneAt(position: Int) {
        (if (position == 0) inputView.phoneView else inputView.phone2EditableView)?.requestFocus()
    }

    override fun showEmailAt(position: Int) {
        (if (position == 0) inputView.email1EditableView else inputView.email2EditableView)?.requestFocus()
    }
}
