/*
 * Shows the two-factor delivery methods from the shared TwoFaOptionsState as radio rows and hands
 * the chosen one to the presenter from getOptionsPresenter. The plain flow lists every method and
 * sends the checked row's method when the primary button is tapped. The new-design flow drops
 * EMAIL methods and sends through text or voice buttons. It falls back to a formatted phone-number
 * field when no phone methods remain, or when the footer is tapped. initViews picks the flow,
 * onBack rebuilds it, and clearEmailSelection leaves the typed-number mode tracked by
 * emailFallbackActive.
 */
package app.twofa.pin

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import android.telephony.PhoneNumberUtils
import app.ui.binding.TwoFaPinOptionsBinding
import auth.twofa.DeliveryMethod
import auth.twofa.TwoFaOptionsPresenter
import auth.twofa.TwoFaOptionsState
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import ui.textwatchers.TextChangeWatcher

/**
 * Subclasses supply the presenter, and viewState must be a TwoFaOptionsState, because several
 * methods cast it with `as`, which throws otherwise.
 */
abstract class TwoFaPinOptionsFragment : BaseFragment<TwoFaPinOptionsBinding>() {

    /**
     * Set in initViews; the plain flow attaches its submit listener here, so it must be assigned
     * before configureOptionsFlow runs.
     */
    protected lateinit var sendOptionBtn: MaterialButton
    abstract fun getOptionsPresenter(): TwoFaOptionsPresenter
    /**
     * True while the user types a number after tapping the footer; sendSelectedDelivery then reads
     * the field even if phone methods exist.
     */
    private var emailFallbackActive: Boolean = false

    private fun handlePrimaryTap(view: View) {
        getOptionsPresenter().onPrimaryClicked()
    }

    private fun handleSecondaryTap(view: View) {
        getOptionsPresenter().onSecondaryClicked()
    }

    private fun configureOptionsFlow() {
        val state = viewState as TwoFaOptionsState
        setVisibilityState(state.methods)
        // The listener keeps this state instance and writes the chosen method into it on each tap.
        sendOptionBtn.setOnClickListener { selectedOption(state, it) }

        for (method in state.methods) {
            val row = layoutInflater.inflate(LayoutIds.twoFaOptionItem, viewBinding.optionGroup, /* attachToRoot = */ false).apply { 
                findViewById<MaterialRadioButton>(ResourceIds.optionRadioButton).apply { 
                    // The tag carries the method itself so selectedOption and sendSelectedDelivery
                    // can read it back from the checked radio.
                    tag = method 
                    // The id is the list position, so three methods get ids 0, 1 and 2, and
                    // check(0) below selects the first row.
                    id = state.methods.indexOf(method) 
                    text = method.hint 
                } 
            } 
            viewBinding.optionGroup.apply { 
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE 
                dividerDrawable = ResourcesCompat.getDrawable(resources, DrawableIds.optionDivider, requireActivity().theme) 
            }.addView(row) 
        }
        
        if (state.methods.isNotEmpty()) {
            // Checks the radio whose id is 0, the first method; an empty list leaves nothing
            // checked.
            viewBinding.optionGroup.check(0)
        }
    }

    private fun selectedOption(state: TwoFaOptionsState, it: View) {
        // A checked id of -1 means no row is selected, and then nothing is submitted.
        viewBinding.optionGroup.checkedRadioButtonId.takeIf { it1 -> it1 != -1 }
            ?.let { viewBinding.optionGroup.findViewById<View>(it) as MaterialRadioButton }
            ?.let { 
                // The choice is stored in the state before submitSelection is called.
                state.selectedMethod = it.tag as DeliveryMethod 
                getOptionsPresenter().submitSelection()
            }
    }

    private fun configurePhoneOptionsFlow() {
        val state = viewState as TwoFaOptionsState
        
        // Filter out EMAIL options
        val phoneOptions = state.methods.filterNot { it.type == "EMAIL" }

        // The flag is cleared only when phone methods exist; with none, the number field is the
        // only way to send.
        if (phoneOptions.isNotEmpty()) {
            emailFallbackActive = false
        }
        setVisibilityState(phoneOptions, true)

        // Setup phone input listener if no phone options available
        if (phoneOptions.isEmpty()) {
            // With no phone methods the layout shows the number field, so its titles and
            // formatting watcher are set up here.
            tv1.text = getString(StringIds.phoneEntryTitle)
            tv2.text = getText(StringIds.phoneEntrySubtitle)
            addPhoneTextWatcher()
        } else {
            tv1.text = getString(StringIds.optionsTitle)
            tv2.text = getString(StringIds.optionsSubtitle)
        }

        // The footer text switches to number entry; the secondary and footer buttons send by text
        // message and voice.
        viewBinding.footerText.setOnClickListener(::onPhoneInputTap)
        viewBinding.secondaryButton.setOnClickListener(::onTextMessageClick)
        viewBinding.footerButton.setOnClickListener(::onVoiceClick)

        for (method in phoneOptions) {
            val row = layoutInflater.inflate(LayoutIds.twoFaOptionItem, viewBinding.optionGroup, /* attachToRoot = */ false).apply { 
                findViewById<MaterialRadioButton>(ResourceIds.optionRadioButton).apply { 
                    tag = method 
                    // Ids count positions in the filtered list, not in state.methods, so id 0 is
                    // the first phone method.
                    id = phoneOptions.indexOf(method) 
                    text = method.hint 
                } 
            } 
            viewBinding.optionGroup.apply { 
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE 
                dividerDrawable = ResourcesCompat.getDrawable(resources, DrawableIds.optionDivider, requireActivity().theme) 
            }.addView(row)
        }

        // Select first phone option by default
        if (phoneOptions.isNotEmpty()) {
            viewBinding.optionGroup.check(0)
        }
    }

    private fun onPhoneInputTap(view: View) {
        // An empty list makes setVisibilityState show the number field and hide the option rows.
        setVisibilityState(emptyList(), true)
        tv1.text = getString(StringIds.phoneEntryTitle)
        tv2.text = getText(StringIds.phoneEntrySubtitle)
        addPhoneTextWatcher()
        emailFallbackActive = true
    }

    private fun onTextMessageClick(view: View) {
        sendSelectedDelivery("TEXT_MESSAGE")
    }

    private fun onVoiceClick(view: View) {
        sendSelectedDelivery("VOICE")
    }

    private fun sendSelectedDelivery(deliveryMethodType: String) {
        // Does nothing if the view state is not a TwoFaOptionsState.
        val state = viewState as? TwoFaOptionsState ?: return
        // Filter out EMAIL options
        val phoneOptions = state.methods.filterNot { it.type == "EMAIL" }

        // The typed number is used when there is no phone method to pick or the user chose to type
        // one.
        val needsNewPhoneNumber = phoneOptions.isEmpty() || emailFallbackActive

        if (needsNewPhoneNumber) {
            // Keeps digits only, so "(555) 123-4567" becomes "5551234567".
            val phoneDigits = buildString {
                viewBinding.pinInput.text?.forEach {
                    if (it.isDigit()) append(it)
                }
            }

            if (phoneDigits.isEmpty()) {
                showNoSelectionDialog()
                return
            }

            // Numbers of 1 to 9 digits are rejected; "555-1234" gives 7 digits and shows the
            // invalid-number dialog, while 10 or more pass.
            if (phoneDigits.length in 1..9) {
                showInvalidPhoneDialog()
                return
            }

            // The typed digits become the hint of a new method of the requested type, with no
            // address and not primary.
            state.selectedMethod = DeliveryMethod(
                type = deliveryMethodType,
                address = null,
                hint = phoneDigits,
                primary = false
            )
        } else {
            // Returns without submitting when no radio is checked.
            viewBinding.optionGroup.checkedRadioButtonId.takeIf { it != -1 }
                ?.let { viewBinding.optionGroup.findViewById<View>(it) as MaterialRadioButton }
                ?.let {
                    val existingMethod = it.tag as DeliveryMethod
                    // Copies the checked method but replaces its type with the button's delivery
                    // type.
                    state.selectedMethod = DeliveryMethod(
                        type = deliveryMethodType,
                        address = existingMethod.address,
                        hint = existingMethod.hint,
                        primary = existingMethod.primary,
                        iconRes = existingMethod.iconRes
                    )
                } ?: return
        }

        // Reached only after selectedMethod has been set on one of the two paths.
        getOptionsPresenter().submitSelection()
    }

    private fun showInvalidPhoneDialog() {
        dialogCreator.showSimpleDialog(
            requireContext(),
            getString(StringIds.invalidPhoneTitle),
            getString(StringIds.invalidPhoneMessage),
            null,
            null,
            false
        )
    }

    private fun showNoSelectionDialog() {
        dialogCreator.showSimpleDialog(
            requireContext(),
            getString(StringIds.noSelectionTitle),
            getString(StringIds.noSelectionMessage),
            null,
            null,
            false
        )
    }

    private fun addPhoneTextWatcher() {
        viewBinding.pinInput.addTextChangedListener(object : TextChangeWatcher() {
            // setText below fires afterTextChanged again; this flag makes that nested call return
            // at once.
            private var isFormatting = false
            override fun afterTextChanged(editable: Editable?) {
                if (isFormatting) return

                val value = editable?.toString().orEmpty()
                if (value.isEmpty()) return

                val selectionStart = viewBinding.pinInput.selectionStart
                // Counts digits left of the cursor so the cursor can follow the same digit after
                // separators are inserted.
                val digitsBeforeCursor = value.take(selectionStart)
                    .count { it.isDigit() }
                // Formats with US rules; if formatNumber returns null, the text is left as typed.
                val formatted = PhoneNumberUtils.formatNumber(value, "US") ?: value
                if (value != formatted) {
                    isFormatting = true
                    viewBinding.pinInput.setText(formatted)

                    // Put the cursor back after the same number of digits
                    var newSelection = 0
                    var digitsFound = 0
                    // Walks the new text until that many digits have passed; "5551234" with the
                    // cursor after 7 digits formats to "555-1234" and the cursor lands at 8, the
                    // end.
                    while (newSelection < formatted.length && digitsFound < digitsBeforeCursor) {
                        if (formatted[newSelection].isDigit()) {
                            digitsFound++
                        }
                        newSelection++
                    }

                    viewBinding.pinInput.setSelection(newSelection)
                    isFormatting = false
                }
            }
        })
    }

    /**
     * Returns true only if it left typed-number mode; it then clears the field and shows the phone
     * options again.
     */
    fun clearEmailSelection(): Boolean {
        if (!emailFallbackActive) return false
        emailFallbackActive = false
        viewBinding.pinInput.text?.clear()
        
        val state = viewState as? TwoFaOptionsState ?: return false
        // Filter out EMAIL options
        val phoneOptions = state.methods.filterNot { it.type == "EMAIL" }
        // Only visibility and titles change; the rows built earlier are reused.
        setVisibilityState(phoneOptions, true)
        tv1.text = getString(StringIds.optionsTitle)
        tv2.text = getString(StringIds.optionsSubtitle)
        return true
    }

    fun clearViewReferences() { }

    override fun initViews(view: View) {
        // These views are assigned before either flow runs, because both flows write titles to tv1
        // and tv2.
        tv1 = viewBinding.optionOne
        tv2 = viewBinding.optionTwo
        sendOptionBtn = viewBinding.primaryButton
        headerLayout.visibility = View.GONE

        if ((viewState as TwoFaOptionsState).isNewDesign) {
            configurePhoneOptionsFlow()
        } else {
            configureOptionsFlow()
        }

        viewBinding.toolbar.leftText.setOnClickListener(::handlePrimaryTap)
        viewBinding.toolbar.rightText.setOnClickListener(::handleSecondaryTap)
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> TwoFaPinOptionsBinding =
        TwoFaPinOptionsBinding::inflate

    fun isSessionActive() = false

    override fun getLayoutResId() = LayoutIds.fragmentTwoFaPinOptions

    /** Shows the state's error (its confirmation) and runs onDismiss once it is closed. */
    fun handleError(onDismiss: () -> Unit) {
        // With no confirmation in the state, onDismiss runs at once and no dialog is shown.
        val error = (viewState as? TwoFaOptionsState)?.confirmation ?: return onDismiss()
        dialogCreator.showErrorDialog(requireContext(), error, null, { onDismiss() }, null)
    }

    /** Redraws the option rows from the state the presenter filled in. */
    open fun onBack() {
        val binding = viewBinding ?: return
        // Old rows are removed first, because each flow appends a new row for each method.
        binding.optionGroup.removeAllViews()
        if ((viewState as TwoFaOptionsState).isNewDesign) {
            configurePhoneOptionsFlow()
        } else {
            configureOptionsFlow()
        }
    }

    /**
     * Title and subtitle views, assigned in initViews from optionOne and optionTwo.
     */
    protected lateinit var tv1: MaterialTextView
    protected lateinit var tv2: MaterialTextView

    /**
     * In the new design an empty list shows the number field and a non-empty one shows the option
     * list; in both cases the primary button is hidden. The plain design shows the list between
     * dividers with the primary button.
     */
    private fun setVisibilityState(phoneOptions: List<DeliveryMethod>, isNewDesign: Boolean = false, ) {
        if (isNewDesign) {
            if (phoneOptions.isEmpty()) {
                viewBinding.pinLayout.visibility = View.VISIBLE
                viewBinding.optionGroup.visibility = View.GONE
                viewBinding.title.visibility = View.GONE
                viewBinding.footerText.visibility = View.GONE
            } else {
                viewBinding.pinLayout.visibility = View.GONE
                viewBinding.optionGroup.visibility = View.VISIBLE
                viewBinding.title.visibility = View.VISIBLE
                viewBinding.footerText.visibility = View.VISIBLE
            }
            
            viewBinding.divider.visibility = View.GONE
            viewBinding.dividerTwo.visibility = View.GONE
            viewBinding.optionThree.visibility = View.VISIBLE
            viewBinding.primaryButton.visibility = View.GONE
            viewBinding.optionsContainer.visibility = View.VISIBLE
            viewBinding.optionLabel.visibility = View.VISIBLE
        } else {
            viewBinding.title.visibility = View.GONE
            viewBinding.divider.visibility = View.VISIBLE
            viewBinding.dividerTwo.visibility = View.VISIBLE
            viewBinding.pinLayout.visibility = View.GONE
            viewBinding.optionThree.visibility = View.GONE
            viewBinding.primaryButton.visibility = View.VISIBLE
            viewBinding.optionsContainer.visibility = View.GONE
            viewBinding.optionLabel.visibility = View.GONE
            viewBinding.footerText.visibility = View.GONE
        }
    }
}
