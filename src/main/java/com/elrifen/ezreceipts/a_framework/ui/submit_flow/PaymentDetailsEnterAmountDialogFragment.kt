/*
 * Dialog for entering a payment amount, with an optional switch to use the remaining balance for
 * the next order and an optional check against a benefit-month balance. onCreate reads these
 * values from the arguments. onViewCreated binds the views, wires the button and a currency text
 * watcher, and shows the switch and balance texts only when their arguments were supplied. The
 * watcher keeps overLimit in step with the typed value. onContinueClicked reads overLimit and
 * returns a CommuterBenefitIdName to the previous back stack entry under "Patient_payment_amount",
 * then closes the dialog.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import app.phone.AccessibilityText
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.findNavController
import base.BaseDialogFragment
import app.ui.binding.SwitchInputBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.ui.util.BaseConstants
import fragments.FragmentUtils
import model.CommuterBenefitIdName
import app.ui.NumberUtil
import app.submit.model.ServiceDetail
import ui.textwatchers.CurrencyInputWatcher
import java.util.Locale

class PaymentDetailsEnterAmountDialogFragment : BaseDialogFragment<SwitchInputBinding>(
    SwitchInputBinding::inflate
) {

    private var amount: Double = 0.0
    /**
     * Stays null when the argument is absent, and then the switch is never made visible.
     */
    private var useBalanceForNextOrder: Boolean? = null

    private var benefitMonthInfo: ServiceDetail? = null
    /**
     * Only the text watcher changes this, and only when benefitMonthInfo is set. Without a balance
     * it stays false, so the limit never blocks Continue.
     */
    private var overLimit: Boolean = false

    private lateinit var amountTextInput: TextInputLayout
    private lateinit var amountEditText: TextInputEditText
    private lateinit var useBalanceForNextOrderSwitch: SwitchMaterial

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment must be created with arguments, or this throws. A missing amount key gives
        // the Bundle default of 0.0.
        amount = arguments!!.getDouble("Patient_payment_amount")
        if (arguments?.containsKey("isUseBalanceForNextOrder") == true) {
            useBalanceForNextOrder = arguments?.getBoolean("isUseBalanceForNextOrder")
        }
        if (arguments?.containsKey("benefitMonth_Balance") == true) {
            benefitMonthInfo = arguments
                ?.getSerializable("benefitMonth_Balance") as ServiceDetail
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigns the lateinit views that assignListeners and configureEditText use below, so it
        // must run before them.
        setupViews()
        super.onViewCreated(view, savedInstanceState)

        FragmentUtils.setUp(this)
        assignListeners()
        configureEditText()

        useBalanceForNextOrder?.let { isUseRemainingForNextOrder ->
            useBalanceForNextOrderSwitch.visibility = View.VISIBLE
            useBalanceForNextOrderSwitch.isChecked =
                isUseRemainingForNextOrder == true
        }
        benefitMonthInfo?.let {
            viewBinding.apply {
                labelText.visibility = View.VISIBLE
                hintText.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the warning's space reserved, so the layout
                // does not jump when the watcher shows it.
                detailText.visibility = View.INVISIBLE

                val balanceText = resources.getString(R.string.submit_amount_balance) +
                        "${BaseConstants.currencyFormat.format(it.amount)}"

                labelText.text = String.format(getString(R.string.submit_item_available_amount), it.name)
                hintText.text = balanceText
                detailText.text = String.format(getString(R.string.submit_less_or_equal), balanceText)
            }
        }
    }

    private fun setupViews() {
        amountEditText = viewBinding.inputField.findViewById(R.id.input)
        useBalanceForNextOrderSwitch = viewBinding.toggle
        amountEditText.requestFocus()
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
    }

    private fun assignListeners() {
        viewBinding.actionButton.setOnClickListener { onContinueClicked() }
    }

    private fun onContinueClicked() {
        // Commas are stripped as grouping separators before parsing, so "1,234.50" is parsed as
        // "1234.50".
        amount = NumberUtil.parseAmount(
            amountEditText.text.toString()
                .replace(",", "")
        )
        // A zero or negative amount, or one over the balance, does nothing and leaves the dialog
        // open.
        if (amount > 0.0 && !overLimit) {
            // Hand the entered amount back to the previous screen before closing
            findNavController().previousBackStackEntry?.savedStateHandle?.apply {
                set(
                    "Patient_payment_amount",
                    CommuterBenefitIdName(
                        amount,
                        useBalanceForNextOrderSwitch.isChecked
                    )
                )
            }

            // Popping happens after the value is stored, so the previous screen finds it in its
            // saved state when it resumes.
            findNavController().popBackStack()
        }
    }

    private fun configureEditText() {
        // The length filter caps the field at nine characters.
        viewBinding.inputField.configureField(
            isAmountData = true,
            title = "",
            filters = arrayOf<InputFilter?>(InputFilter.LengthFilter(9)),
            inputType = InputType.TYPE_CLASS_NUMBER,
        )

        amountTextInput = viewBinding.inputField.findViewById(R.id.inputLayout)
        val params = amountTextInput.layoutParams as ViewGroup.MarginLayoutParams
        // Clears the layout's margins so the field lines up with the dialog's other content.
        params.setMargins(0, 0, 0, 0)
        amountTextInput.layoutParams = params
        amountEditText.gravity = Gravity.END

        val actionButton = viewBinding.actionButton
        amountEditText.addTextChangedListener(
            object : CurrencyInputWatcher(amountEditText, actionButton) {
                override fun afterTextChanged(editable: Editable) {
                    super.afterTextChanged(editable)

                    // The limit check runs only when a balance was passed in.
                    benefitMonthInfo?.let { serviceDetail ->
                        val userInput: Double = amountEditText.text.toString()
                            .replace(",", "")
                            .toDoubleOrNull() ?: 0.0

                        // Strictly greater: with a balance of 50.00, an input of "50.00" is
                        // allowed, while "50.01" shows and announces the warning and sets
                        // overLimit.
                        if (userInput > serviceDetail.amount) {
                            viewBinding.detailText.apply {
                                visibility = View.VISIBLE
                                AccessibilityText.announce(this)
                            }

                            overLimit = true
                        } else {
                            viewBinding.detailText.visibility = View.INVISIBLE
                            overLimit = false
                        }
                    }
                }
            }
        )

        // Locale.US forces a dot decimal separator whatever the device locale, so 12.5 becomes
        // "12.50". The watcher is already attached, so this also evaluates overLimit for the
        // starting amount.
        amountEditText.setText(String.format(Locale.US, "%.2f", amount))
        // Puts the caret after the prefilled text so that typing continues from the end.
        amountEditText.setSelection(amountEditText.length())
    }

}
