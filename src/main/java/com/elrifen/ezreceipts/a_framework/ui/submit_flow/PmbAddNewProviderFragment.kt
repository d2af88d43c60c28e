/*
 * A dialog for typing the name of a new provider and handing it back to the screen below it in the
 * navigation stack. onViewCreated caches the edit field, sets the title from a length limit kept
 * in resources, and adds a watcher that keeps the text within that limit and shows an announced
 * warning while it does. On submit, a trimmed name of two or more characters is wrapped in a
 * ProviderInfo and stored under "selectedProvider" on the previous back stack entry, and then the
 * dialog closes. Otherwise the same warning line shows an error.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.text.Editable
import android.text.Selection
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.elrifen.ezreceipts.R
import app.ui.binding.AddProviderDialogBinding as DialogFragmentAddNewProviderBinding
import app.claim.model.ProviderInfo
import app.phone.AccessibilityText
import base.BaseDialogFragment
import listeners.ListenerRegistry as EditTextListeners
import ui.textwatchers.TextChangeWatcher
import app.cache.RegexInputFilter
import android.os.Bundle

class PmbAddNewProviderFragment :
    BaseDialogFragment<DialogFragmentAddNewProviderBinding>(DialogBindingInflater) {

    /**
     * Passed to the base class so that it can inflate this dialog's view binding.
     */
    object DialogBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentAddNewProviderBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): DialogFragmentAddNewProviderBinding {
            return DialogFragmentAddNewProviderBinding.inflate(inflater, parent, attachToParent)
        }
    }

    private lateinit var providerName: String
    /**
     * Set in setupEditText. That call must run before anything else in onViewCreated, because the
     * lateinit field is read there.
     */
    private lateinit var editText: TextInputEditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupEditText()
        EditTextListeners.register(this)

        // A single limit that is used in three places: the title text, the watcher's cut-off and
        // the warning message.
        val maxNameLen = resources.getInteger(R.integer.max_vendor_name_len)

        binding.titleText.text = String.format(
            getString(R.string.provider_name_form_description), maxNameLen
        )

        binding.inputField.configureField(
            false, "", arrayOf<InputFilter?>(RegexInputFilter("[^a-zA-Z0-9&'#, \\Q.-\\E]")), 144,
        )

        // Uses the same padding on three sides and none at the bottom.
        val paddingPixel = resources.getDimensionPixelSize(R.dimen.padding_list)
        binding.inputField.setFieldMargins(paddingPixel, paddingPixel, paddingPixel, 0)

        // Puts the cursor after any text that is already in the field.
        editText.setSelection(editText.length())
        editText.addTextChangedListener(object: TextChangeWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                // Editing the Editable here fires this watcher again. A paste that is too long is
                // trimmed one character per pass until it fits. The character just before the
                // cursor is removed, i.e. the one just typed.
                if (editable.length > maxNameLen) {
                    // If the selection end is 0 or negative, the last character is removed
                    // instead. Example: the limit is 40 and a paste ends with the cursor at 41, so
                    // delete(40, 41) leaves 40 characters.
                    val cursor = Selection.getSelectionEnd(editable).let { if (it > 0) it else editable.length }
                    editable.delete(cursor - 1, cursor)
                    // The nested pass fired by the delete sees a length within the limit and hides
                    // the warning. These lines run after that pass returns, so the warning ends up
                    // visible.
                    binding.warningTv.text = String.format(getString(R.string.max_char_allowed), maxNameLen)
                    binding.warningTv.visibility = View.VISIBLE
                    AccessibilityText.announce(binding.warningTv)
                } else {
                    binding.warningTv.visibility = View.INVISIBLE
                }
            }
        })
        binding.submitButton.setOnClickListener { view -> onSaveClicked(view) }
    }

    private fun setupEditText() {
        editText = binding.inputField.editText
        editText.requestFocus()
        // Asks the system to show the soft keyboard. If there is no dialog yet, nothing happens.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun onSaveClicked(view: View) {
        providerName = editText.text?.trim().toString()

        // Empty names and one-character names both get the warning.
        if (providerName.length > 1) {
            // The id is -1 and the last two fields are null. Only the name comes from the user.
            val provider = ProviderInfo(-1L, providerName, null, null)
            // If there is no previous entry, nothing is stored, but the dialog still closes.
            findNavController().previousBackStackEntry?.savedStateHandle
                ?.set("selectedProvider", provider)
            dismiss()
        } else {
            binding.warningTv.text =  getString(R.string.error_empty_field)
            binding.warningTv.visibility = View.VISIBLE
            AccessibilityText.announce(binding.warningTv)
        }
    }


}

/** The binding's warning line (AddProviderDialogBinding holds it as errorText). */
private val DialogFragmentAddNewProviderBinding.warningTv get() = errorText
