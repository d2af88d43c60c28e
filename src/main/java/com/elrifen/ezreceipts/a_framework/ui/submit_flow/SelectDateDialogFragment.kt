/*
 * Shows a date picker dialog and returns the chosen date to the screen that opened it. onCreate
 * reads the mode, the current, minimum and maximum dates, and the benefit-month flag from the
 * fragment arguments. onViewCreated then sets the title for the mode, applies the limits, sets the
 * starting date and wires the confirm button. On confirm, the date is written into the previous
 * back stack entry's saved state and the dialog closes.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import base.BaseDialogFragment
import com.elrifen.ezreceipts.StringIds
import databinding.DialogFragmentSelectDateBinding
import listeners.ListenerRegistry
import app.claim.model.DateText
import modes.DateMode
import app.phone.DateUtils
import java.util.TimeZone

class SelectDateDialogFragment :
    BaseDialogFragment<DialogFragmentSelectDateBinding>(DialogFragmentSelectDateBinding::inflate) {

    private var dateMode: DateMode? = null
    private var isBenefitMonth: Boolean? = null

    private var currentDate: DateText? = null
    private var minDate: DateText? = null
    private var maxDate: DateText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Each key is read once; any absent key leaves its field null.
            dateMode = getSerializable("date_picker_mode") as DateMode?
            currentDate = getSerializable("date_current_time") as DateText?
            minDate = getSerializable("date_min_time") as DateText?
            maxDate = getSerializable("date_max_time") as DateText?
            isBenefitMonth = getSerializable("is_benefit_month") as Boolean?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ListenerRegistry.register(this)

        // HCCR_DATE and a missing mode both throw, so callers must pass one of the five titled
        // modes.
        when (dateMode) {
            DateMode.SERVICE_DATE -> binding.messageText.text = getString(StringIds.serviceDateTitle)
            DateMode.START_DATE -> binding.messageText.text = getString(StringIds.startDateTitle)
            DateMode.END_DATE -> binding.messageText.text = getString(StringIds.endDateTitle)
            DateMode.AS_OF_DATE -> binding.messageText.text = getString(StringIds.asOfDateTitle)
            DateMode.BIRTH_DATE -> binding.messageText.text = getString(StringIds.birthDateTitle)
            DateMode.HCCR_DATE -> throw RuntimeException("This mode is not supported")
            null -> throw RuntimeException("This mode is not supported")
        }

        // Limits are applied before the starting date, so the date is set against the final
        // bounds.
        configureDateLimits()
        updateDatePicker()
        binding.confirmButton.setOnClickListener { submitDate(this, it) }
    }

    // Without a current date, start (benefit month) and end pickers open at the minimum date.
    private fun updateDatePicker() {
        val current = currentDate
        val min = minDate
        if (dateMode == DateMode.START_DATE && isBenefitMonth == true && current == null) {
            // The !! here cannot be reached with a null minimum, because configureDateLimits has
            // already required one.
            binding.datePicker.updateDate(min!!.year, min.month, min.day)
        } else if (dateMode == DateMode.END_DATE && current == null && min != null) {
            binding.datePicker.updateDate(min.year, min.month, min.day)
        } else if (current != null) {
            binding.datePicker.updateDate(current.year, current.month, current.day)
        }
    }

    private fun configureDateLimits() {
        // Both bounds are required arguments; a missing one throws here. Each is converted to
        // millis in the device's default time zone.
        binding.datePicker.maxDate = DateUtils.toMillis(maxDate!!, TimeZone.getDefault())
        binding.datePicker.minDate = DateUtils.toMillis(minDate!!, TimeZone.getDefault())
    }

    // Hands the picked date back to the previous screen, keyed by the picker mode.
    private fun submitDate(fragment: SelectDateDialogFragment, view: View) {
        // The result is stored under the mode's string form. Its month is the picker's zero-based
        // month, the same form updateDatePicker passes back in. With no previous entry, nothing is
        // stored.
        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set(
            fragment.dateMode.toString(), DateText(
                fragment.binding.datePicker.year,
                fragment.binding.datePicker.month,
                fragment.binding.datePicker.dayOfMonth
            )
        )
        // The dialog still closes when nothing could be stored.
        fragment.findNavController().popBackStack()
    }

    companion object
}
