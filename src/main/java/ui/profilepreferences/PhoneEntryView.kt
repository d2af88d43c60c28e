/*
 * Shows one phone entry of a profile form in one of two modes, chosen by the entry's verified
 * flag. bindPhone first fills the shared fields and the street dropdown. It then either wires
 * editable inputs whose watchers write edits straight back into the given PhoneInfo, or swaps the
 * inputs for read-only labels with remove actions. The PhoneInfo is changed in place by those
 * watchers, so it must outlive the view's editing.
 */
package ui.profilepreferences

import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import com.elrifen.b_adapter.presenter.profile_preferences.TextOptions
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import app.ui.binding.FormFieldsBinding
import app.phone.PhoneFormatter
import ui.textwatchers.TextChangeWatcher

class PhoneEntryView(context: Context) : RelativeLayout(context) {
    private val binding: FormFieldsBinding

    init {
        // Inflating with attachToParent true puts the form's views directly inside this
        // RelativeLayout, so the binding's views are this view's children.
        binding = FormFieldsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindPhone(
        phone: TextOptions.PhoneInfo,
        addresses: ArrayList<TextOptions.AddressInfo>?,
        removePhoneLongClickListener: View.OnLongClickListener,
        mobileProviderItemClickListener: AdapterView.OnItemClickListener,
        removePhoneClickListener: View.OnClickListener
    ) {
        binding.nameInput.setText(phone.number)
        binding.amountInput.setText(PhoneFormatter.formatPhone(phone))
        // A null address list gives an empty dropdown rather than failing.
        val options = addresses?.map { it.street } ?: emptyList()
        val adapter =
            ArrayAdapter(context,
                LayoutIds.dropdownItem,
                ResourceIds.dropdownItemText,
                options)
        (binding.categoryLayout.editText as AutoCompleteTextView?)!!.setAdapter(adapter)

        var text = ""
        // -1 means no category is chosen. The text then stays empty and the dropdown and helper
        // text are left as inflated. For example, categoryId 5 with an address whose code is 5 and
        // street "Main St" sets both to "Main St"; no match also gives "".
        if (phone.categoryId != -1L) {
            text = addresses?.find { it.code == phone.categoryId }?.street ?: ""
            binding.categoryDropdown.setText(text)
            binding.helperText.setText(text)
            // A null constraint resets the adapter's filter, so the dropdown again offers every
            // street.
            adapter.filter.filter(null)
        }
        // Dropdown text, followed by the selected provider name when there is one
        val appendTxt = binding.categoryLayout.editText!!.text.toString() +
                (if (text.isNotEmpty()) ",$text" else "")
        // Verified entries stay editable. The early return below skips all the read-only setup
        // that follows.
        if ( phone.verified) {
            binding.categoryLabel.visibility = View.VISIBLE
            binding.amountLayout.setHelperText(PhoneFormatter.formatPhoneLabel(phone))
            binding.nameLayout.editText!!.addTextChangedListener(PhoneTextWatcher(phone, this))
            binding.nameLayout.isEnabled = true
            val params =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val default = resources.getDimension(DimenRes.phoneLayoutMargin).toInt()
            // The margin is applied on the left, top and right only; the bottom margin is 0.
            params.setMargins(default, default, default, 0)
            binding.nameLayout.layoutParams = params
            binding.amountInput.addTextChangedListener(object: TextChangeWatcher() {
                override fun afterTextChanged(editable: Editable) {
                    // Keeps the cursor at the end after each edit or reformat.
                    binding.amountLayout.editText!!.setSelection(editable.length)
                    if (changed) {
                        PhoneFormatter.splitPhoneNo(phone, editable.toString())
                        phone.main = false
                        // setText fires this same watcher again. Whether it reformats a second
                        // time depends on the inherited changed flag.
                        binding.amountLayout.editText!!.setText(
                            PhoneFormatter.formatPhone(phone)
                        )
                    }
                    // The helper label is only refreshed for a valid number, so an invalid edit
                    // leaves the last valid label showing.
                    if (PhoneFormatter.isValidPhone(phone)) {
                        binding.amountLayout.setHelperText(
                            PhoneFormatter.formatPhoneLabel(phone)
                        )
                    }
                }
            })
            binding.amountLayout.isEnabled = true
             binding.categoryDropdown.setOnItemClickListener(mobileProviderItemClickListener)
             binding.categoryLayout.isEnabled = true
            return
        }
        // From here on the entry is read-only; removal is offered by long press and by the clear
        // button.
        setOnLongClickListener(removePhoneLongClickListener)
        binding.nameLayout.visibility = View.GONE
        // The trim drops spaces and control characters, so a number made only of whitespace hides
        // the label.
        if (phone.number.trim { it <= ' ' }.isNotEmpty()) {
            binding.amountLabel.visibility = View.VISIBLE
            binding.amountLabel.text = phone.number
            binding.amountLabel.contentDescription =
                context?.getString(StringIds.phoneNumberDescription) + " " + phone.number
        } else {
            binding.amountLabel.visibility = View.GONE
        }
        binding.amountLayout.visibility = View.GONE
        binding.phoneRow.visibility = View.VISIBLE
        binding.noteLabel.visibility = View.VISIBLE
        binding.noteLabel.setText(PhoneFormatter.formatPhone(phone))
        binding.phoneRow.contentDescription = context?.getString(StringIds.phoneDescription) + " " +
                context?.getString(StringIds.phoneRowDescription)
        binding.noteLabel.contentDescription = context?.getString(StringIds.phoneDescription) + " " +
                binding.amountLayout.editText!!.text
        // labelText is only made visible when the formatted label is non-empty; otherwise it keeps
        // its inflated visibility.
        if (PhoneFormatter.formatPhoneLabel(phone).isNotEmpty()) {
            binding.labelText.visibility = View.VISIBLE
            binding.labelText.text = PhoneFormatter.formatPhoneLabel(phone)
        }
        binding.categoryLayout.visibility = View.GONE
        binding.categoryRow.visibility = View.VISIBLE
        binding.helperText.visibility = View.VISIBLE
        binding.categoryRow.contentDescription =
            context.getString(StringIds.mobileProviderDescription)
        // Uses appendTxt built earlier. For example, dropdown text "A" and provider "B" give
        // "A,B"; with no provider it is just "A".
        binding.helperText.contentDescription = appendTxt
        binding.clearButton.visibility = View.VISIBLE
        binding.clearButton.setOnClickListener(removePhoneClickListener)
    }

    /**
     * Keeps the view only to reach its private binding, which Kotlin lets a nested class read.
     */
    private class PhoneTextWatcher(phone: TextOptions.PhoneInfo,
                                   listener: PhoneEntryView) : TextChangeWatcher() {
        private val phone: TextOptions.PhoneInfo
        private val view: PhoneEntryView

        init {
            this.phone = phone
            this.view = listener
        }

        override fun afterTextChanged(editable: Editable) {
            // Stores the raw typed text, unformatted, and clears the main flag on every change.
            this.phone.number = editable.toString()
            this.phone.main = false
            if (PhoneFormatter.isValidPhone(phone)) {
                view.binding.amountLayout
                    .setHelperText(PhoneFormatter.formatPhoneLabel(phone))
            }
        }
    }
}
