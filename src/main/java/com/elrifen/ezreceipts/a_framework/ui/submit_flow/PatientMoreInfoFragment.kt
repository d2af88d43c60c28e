/*
 * Runs a screen where the user enters an SSN, enters it again to confirm, and picks a birth date,
 * and it shows texts built from a shared state object. The fragment owns a mutable
 * PatientMoreInfoState and hands it to the presenter through getViewState. It forwards clicks,
 * toggles and back presses to the presenter, which calls back into the view methods to redraw
 * fields, show warnings or navigate. Values picked on other screens come back through the back
 * stack entry's saved state handle; they are written into the state and then the presenter is
 * told. The presenter is attached in initData and detached in releaseViews.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import app.claim.model.DateText
import modes.DateMode as DatePickerMode
import app.ui.MaskTransformation
import app.ui.SpanFormatter
import app.phone.AccessibilityText as AccessibilityHelper
import app.phone.DateUtils
import app.phone.TextFormatter
import app.submit.model.PatientMoreInfoPresenter
import app.submit.model.PatientMoreInfoState
import app.submit.model.PatientMoreInfoView
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.FragmentPatientMoreInfoBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject

/**
 * Acts as the PatientMoreInfoView for the presenter. Field values live in state, not in the
 * widgets, so the presenter reads and writes them there.
 */
class PatientMoreInfoFragment : BaseFragment<FragmentPatientMoreInfoBinding>(), PatientMoreInfoView {

    @Inject
    lateinit var presenter: PatientMoreInfoPresenter

    /**
     * Null until setupState runs. After that it is the same object the presenter gets from
     * getViewState, so writes on either side are seen by both.
     */
    private var state: PatientMoreInfoState? = null

    override fun getBindingInflater() = FragmentPatientMoreInfoBinding::inflate
    override fun getScreenName() = "Patient More Info"
    private val binding get() = requireBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with the fragment as its lifecycle owner and is always
        // enabled. The system back press therefore goes to presenter.onBackClicked, just as the
        // header's left button does, and is not handled by default.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    presenter.onBackClicked()
                }
            })
    }

    // The state is set up once the view exists, and the presenter fills it before initViews draws it.
    override fun onViewReady(view: View) = setupState(null)

    override fun bindsBeforeViews() = true

    /**
     * Each time the view is made, this creates a new state and registers new observers. LiveData
     * gives a value already stored in the handle to a new observer, so results set earlier are
     * applied again to the new state.
     */
    private fun setupState(savedInstanceState: Bundle?) {
        state = PatientMoreInfoState()

        val navController = findNavController()
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>(SSN_KEY)
                ?.observe(viewLifecycleOwner, Observer { number ->
                    applySsnNumber(number)
                })
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            CONFIRM_SSN_KEY
        )
                ?.observe(viewLifecycleOwner, Observer { number ->
                    applySsnConfirm(number)
                })
        // The result key is the BIRTH_DATE mode's string form, the same mode that
        // navigateToDatePicker sends to the picker.
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<DateText>(DatePickerMode.BIRTH_DATE.toString())
                ?.observe(viewLifecycleOwner, Observer { birthDate ->
                    applyBirthDate(birthDate)
                })
    }

    override fun initData() {
        presenter.attach(this)
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_patient_more_info
    }

    override fun initViews(view: View) {
        headerLayout.run {
            visibility = View.VISIBLE
            setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        }

        headerLayout.setTitle(state?.name ?: "")
        // The shown number is the index plus one, so a selectedIndex of 0 is shown as 1.
        binding.descTv.text = String.format(getString(StringIds.patient_more_info_desc_format), state?.selectedIndex?.plus(1))
        binding.addressTv.text = String.format(getString(StringIds.patient_address_format), state?.address)

        var confirmText = StringIds.age_confirm_tip
        if (state?.isSaving == true) {
            confirmText = StringIds.age_confirm_tip_ready
        }
        // When isSaving is true, the ready variant of the tip is used instead.
        binding.ageConfirmTipTv.text = SpanFormatter.format(getString(confirmText), 0)

        headerLayout.leftTv.setOnClickListener { presenter.onBackClicked() }

        binding.ssnEt.setOnClickListener { presenter.onChangeNumberClicked() }
        binding.ssnEt.transformationMethod = MaskTransformation(1)
        binding.ssnEt.setText(TextFormatter.formatText(state?.phone))

        binding.ssnConfirmEt.setOnClickListener { presenter.onConfirmFieldClicked() }
        binding.ssnConfirmEt.transformationMethod = MaskTransformation(1)
        binding.ssnConfirmEt.setText(TextFormatter.formatText(state?.email))

        binding.dateEt.setOnClickListener { presenter.onDateClicked() }
        binding.dateEt.transformationMethod =
            MaskTransformation(2)
        // With no birth date set, the field is left as it is.
        state?.birthDate?.let { date -> binding.dateEt.setText(DateUtils.formatLocalDate(date, "MM/dd/yyyy")) }

        // The checkbox is set before its listener is attached, so this first value does not call
        // onConfirmToggled.
        binding.checkbox.isChecked = state?.isValid == true
        binding.checkbox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean -> onConfirmToggled(buttonView, isChecked) }
        binding.continueButton.setOnClickListener { handleSubmitClick(it) }

        // This throws if dependents is null. Index 0 and 1 are always read, and index 2 is read when
        // isSaving is not true, so dependents needs at least three entries unless isSaving is true.
        val descText = state?.dependents!!
        binding.resultTopText.text =
            SpanFormatter.format(SpanFormatter.formatSentence(descText[0].toString(), true, 0).toString(), 0)
        // Only the accessibility text has its star runs replaced. The visible text keeps its
        // stars.
        binding.resultTopText.contentDescription =
            maskRepeatedStars(binding.resultTopText.text.toString(), getString(StringIds.masked_text_replacement))

        // confirmed is a nullable flag. When it is null, neither radio button is checked. The
        // check happens before the listener is set, so it does not reach the presenter.
        if (state?.confirmed != null) {
            binding.radioGroup.check(if (state?.confirmed == true) ResourceIds.radio_yes else ResourceIds.radio_no)
        }

        binding.radioGroup.setOnCheckedChangeListener { radioGroup: RadioGroup, checkedId: Int ->
            onRadioChanged(
                radioGroup, checkedId
            )
        }
        // The two strings are joined before formatting, so the suffix is part of the same
        // formatted title.
        val title = SpanFormatter.format(
            getString(StringIds.result_bottom_title) + getString(StringIds.result_bottom_title_suffix), 0
        ).toString()
        binding.resultBottomTitle.text = title
        binding.resultBottomTitle.contentDescription =
                maskRepeatedStars(title, getString(StringIds.masked_text_replacement))

        var desc = descText[1].toString()
        // The third description part is added only when not ready, so a two-entry dependents list is
        // enough only in the ready case.
        if (state?.isSaving != true) {
            // The two parts are joined with the literal markup "<br/><br/>" before
            // SpanFormatter.format gets the whole string.
            desc += "<br/><br/>" + descText[2]
        }
        binding.resultBottomDesc.text = SpanFormatter.format(desc, 0)
        binding.resultBottomDesc.contentDescription =
                maskRepeatedStars(desc, getString(StringIds.masked_desc_replacement))
    }

    override fun releaseViews() {
        presenter.detach()
    }

    /**
     * The state is updated before the presenter is told, so the presenter reads the new isValid
     * value.
     */
    private fun onConfirmToggled(button: CompoundButton, isChecked: Boolean) {
        state?.isValid = isChecked
        presenter.onConfirmToggled()
    }

    /**
     * The checkbox value is copied into the state, and the presenter is told of it, before
     * onNextClicked, so the submit step always sees the current checkbox.
     */
    private fun handleSubmitClick(view: View) {
        state?.isValid = binding.checkbox.isChecked
        presenter.onConfirmToggled()
        presenter.onNextClicked()
    }

    override fun getViewState(): PatientMoreInfoState? {
        return state
    }

    /**
     * When isLoading is true, each part depends on the flags. For example, with isEditable true
     * and isValid false, both date containers and the checkbox are shown; once isValid is true,
     * the containers are hidden and the checkbox stays. When isLoading is false or state is null,
     * all four parts are hidden.
     */
    override fun refreshFieldVisibility() {
        val viewState = state
        if (viewState?.isLoading == true) {
            binding.dateContainer.visibility =
                if (viewState.isEditable && !viewState.isValid) View.VISIBLE else View.GONE
            binding.confirmDateContainer.visibility =
                if (viewState.isEditable && !viewState.isValid) View.VISIBLE else View.GONE
            binding.checkbox.visibility = if (viewState.isEditable) View.VISIBLE else View.GONE
            binding.checkbox.isChecked = viewState.isValid
            binding.bottomContainer.visibility =
                if (viewState.showErrors) View.VISIBLE else View.GONE
        } else {
            binding.dateContainer.visibility = View.GONE
            binding.confirmDateContainer.visibility = View.GONE
            binding.checkbox.visibility = View.GONE
            binding.bottomContainer.visibility = View.GONE
        }
    }

    override fun showErrorDialog() {
        navigateIfCurrent(ResourceIds.patientMoreInfoFragment, ResourceIds.action_to_error_dialog)
    }

    /**
     * This only changes the continue button's visibility, and hideProgress does the reverse.
     */
    override fun showProgress() {
        binding.continueButton.visibility = View.VISIBLE
    }

    override fun onNextClicked() {
        navigateIfCurrent(ResourceIds.patientMoreInfoFragment, ResourceIds.nextAction)
    }

    override fun hideProgress() {
        binding.continueButton.visibility = View.GONE
    }

    override fun isLoginRequired(): Boolean {
        return true
    }

    /**
     * Any id other than radio_yes, including -1 after the group is cleared, stores false.
     */
    private fun onRadioChanged(radioGroup: RadioGroup, checkedId: Int) {
        state?.confirmed = checkedId == ResourceIds.radio_yes
        presenter.onRadioChangedClicked()
    }

    // Replaces each run of '*' characters with replacementText.
    private fun maskRepeatedStars(text: String, replacementText: String): String {
        // The pattern matches one star followed by any number of stars. So "a***b*c" with
        // replacement "X" becomes "aXbXc".
        return Regex("([*])\\1*").replace(text, replacementText)
    }

    override fun bindFirstNumber() {
        binding.ssnEt.setText(TextFormatter.formatText(state?.phone))
    }

    override fun bindSecondNumber() {
        binding.ssnConfirmEt.setText(TextFormatter.formatText(state?.email))
    }

    override fun bindBirthDate() {
        // This throws if birthDate is null, so it must be set before this is called. The pattern
        // matches the one used in initViews.
        binding.dateEt.setText(DateUtils.formatLocalDate(state?.birthDate!!, "MM/dd/yyyy"))
    }

    private fun applySsnNumber(number: String?) {
        // A null result throws here. The cleaned SSN is kept in the phone field, which
        // navigateToSsnEdit later sends back out.
        state?.phone = TextFormatter.stripDashes(number!!).orEmpty()
        presenter.refreshFieldVisibility()
    }

    private fun applySsnConfirm(number: String?) {
        // The confirming SSN is kept in the email field. Setting it always leads to the
        // presenter's warning dialog step.
        state?.email = TextFormatter.stripDashes(number!!).orEmpty()
        presenter.showSsnWarningDialog()
    }

    private fun applyBirthDate(birthDate: DateText?) {
        // A null date is stored as it is. The presenter is then told, and it may call
        // bindBirthDate, which needs a non-null date.
        state?.birthDate = birthDate
        presenter.onBirthDateSelected()
    }

    /**
     * Both SSN editors use the same action. The CONFIRM_SSN_KEY flag tells the two modes apart,
     * and the current value goes under SSN_KEY_NUMBER. The puts must come before the navigation
     * call inside apply.
     */
    override fun navigateToSsnEdit() {
        Bundle().apply {
            putBoolean(CONFIRM_SSN_KEY, false)
            putString(SSN_KEY_NUMBER, state?.phone)
            navigateIfCurrentWithArgs(ResourceIds.patientMoreInfoFragment, ResourceIds.action_to_ssn_entry, this)
        }
    }

    override fun navigateToSsnConfirm() {
        Bundle().apply {
            putBoolean(CONFIRM_SSN_KEY, true)
            putString(SSN_KEY_NUMBER, state?.email)
            navigateIfCurrentWithArgs(ResourceIds.patientMoreInfoFragment, ResourceIds.action_to_ssn_entry, this)
        }
    }

    /**
     * The bounds and the current date are added only when set, so the picker gets just the keys
     * that have values.
     */
    override fun navigateToDatePicker() {
        Bundle().apply {
            putSerializable(DATE_PICKER_MODE, DatePickerMode.BIRTH_DATE)
            state?.startDate?.let { putSerializable(DATE_MIN_TIME, it) }
            state?.endDate?.let { putSerializable(DATE_MAX_TIME, it) }
            state?.birthDate?.let { putSerializable(DATE_CURRENT_TIME, it) }
            navigateIfCurrentWithArgs(ResourceIds.patientMoreInfoFragment, ResourceIds.action_to_date_picker, this)
        }
    }

    /**
     * The message depends on isSaving in the same way as the age tip in initViews.
     */
    override fun showSsnWarningDialog() {
        dialogCreator.showIconDialogWithOk(
            requireContext(),
            getString(StringIds.ssn_warning_title),
            getString(if (state?.isSaving == true) StringIds.ssn_warning_message_ready else StringIds.ssn_warning_message),
            android.R.attr.alertDialogIcon,
            null,
            null,
            true
        )
    }

    /**
     * The three warning methods share warningTv, so each call replaces the text of the one before
     * until hideWarning hides it.
     */
    override fun showInvalidWarning() {
        binding.warningTv.apply {
            text = getString(StringIds.invalid_info_warning)
            visibility = View.VISIBLE
            AccessibilityHelper.announce(this)
        }
    }

    override fun showAddressWarning() {
        binding.warningTv.apply {
            text = getString(StringIds.address_warning)
            visibility = View.VISIBLE
            AccessibilityHelper.announce(this)
        }
    }

    override fun showMissingWarning() {
        binding.warningTv.apply {
            text = getString(StringIds.missing_info_warning)
            visibility = View.VISIBLE
            AccessibilityHelper.announce(this)
        }
    }

    override fun hideWarning() {
        binding.warningTv.visibility = View.GONE
    }

    // Back (onBackClicked) clears the item's patient; the screen then goes back to the step before.
    override fun clearDependentSelection() {
        // popBackStack returns false when there is nothing to pop. That result is not checked
        // here.
        findNavController().popBackStack()
    }

    companion object {
        private const val SSN_KEY = "Patient_SSN_key"
        /**
         * This evaluates to "Patient_SSN_key_confirm". It is used as the mode flag in the editor
         * arguments and also as the result key observed in setupState.
         */
        private const val CONFIRM_SSN_KEY = SSN_KEY + "_confirm"
        private const val SSN_KEY_NUMBER = "Patient_SSN_key_number"
        private const val DATE_PICKER_MODE = "date_picker_mode"
        private const val DATE_MIN_TIME = "date_min_time"
        private const val DATE_MAX_TIME = "date_max_time"
        private const val DATE_CURRENT_TIME = "date_current_time"
    }
}
