/*
 * Runs a form for adding a provider's name, street address, city, state, ZIP and phone, copying
 * each edit into the AddProviderState returned by getFormHolder and reporting it through
 * DataChangeView. initViews sets up the header, input filters and focus order, then attaches the
 * listeners. bindFormFields fills the fields from the stored values, and restoreSelectedProvider
 * shows the chosen state and loads the dropdown from the holder's fields map, whose keys become
 * stateCode and whose values are the shown texts. Typed phone digits are split into three parts
 * and shown reformatted. Save runs validateInput, which stops at the first bad value with a
 * dialog, before calling onBack.
 */
package com.elrifen.ezreceipts.a_framework.ui

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import app.ui.binding.EditFormBinding
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.elrifen.ezreceipts.IntegerRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import app.cache.RegexInputFilter
import kotlin.math.min
import app.claim.model.PhoneInfo
import mvp.base.AddProviderState
import mvp.base.DataChangeView
import app.phone.PhoneFormatter
import app.phone.UiHelper
import ui.textwatchers.TextChangeWatcher

/**
 * Subclasses supply the state holder and the callback target, and every method here reads and
 * writes through them. The inflated binding is always cast to EditFormBinding.
 */
abstract class BaseAddNewProviderFragment<VB : ViewBinding> : HeaderBackFragment<EditFormBinding>() {
    fun onInitialize() {
    }

    /**
     * Rebuilt on each refreshProviderAdapter call from the current values of the holder's fields
     * map.
     */
    private var adapter: ArrayAdapter<String>? = null

    override fun initViews(view: View) {
        super.initViews(view)
        getHeaderLayout().setMode(HeaderLinearLayout.Mode.TOP)
        getHeaderLayout().setTitle(getString(StringIds.add_provider_title))
        val binding = getViewBinding() as EditFormBinding
        // The pattern below is a negated character class, so it matches any character other than
        // letters, digits, #, comma, slash, apostrophe, space, period and hyphen; the same pattern
        // is applied to name, both street lines and city.
        val inputs =
            listOf(
                binding.providerName,
                binding.nxpfEtStreet1,
                binding.nxpfEtStreet2,
                binding.nxpfEtCity,
            )
        for (et in inputs) {
            val f =
                RegexInputFilter(
                    "[^a-zA-Z0-9#,/' \\Q.-\\E]",
                )
            UiHelper.UiHelperImpl().addInputFilter(
                et,
                f,
            )
        }
        // Focus and the keyboard go to the name field first so typing can start at once.
        binding.nxpfInputName.editText?.requestFocus()
        showKeyboard(
            binding.providerName,
        )
        // Sets the keyboard's next-field order name, street1, street2, city, and then ZIP, ZIP+4,
        // phone, extension.
        binding.nxpfInputName.setNextFocusDownId(
            binding.nxpfInputStreet1.getId(),
        )
        binding.nxpfInputStreet1.setNextFocusDownId(
            binding.nxpfInputStreet2.getId(),
        )
        binding.nxpfInputStreet2.setNextFocusDownId(
            binding.nxpfInputCity.getId(),
        )
        binding.nxpfInputZipcode.setNextFocusDownId(
            binding.nxpfInputZipcode4.getId(),
        )
        binding.nxpfInputZipcode4.setNextFocusDownId(
            binding.nxpfInputPhoneNumber.getId(),
        )
        binding.nxpfInputPhoneNumber.setNextFocusDownId(
            binding.nxpfInputPhoneExtension.getId(),
        )
        // Listeners go on last, after filters and focus are set.
        addListeners()
    }

    private fun addListeners() {
        val binding = getViewBinding() as EditFormBinding
        binding.nxpfIncludedSection.xtvbButtonOk.setOnClickListener(
            View.OnClickListener { v: View? -> onSaveClick(this@BaseAddNewProviderFragment, v) },
        )
        // Enabled from the start, so back always goes to onCancel on the callbacks instead of the
        // default pop. Registering with this fragment as owner ties it to the fragment's
        // lifecycle.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    getCallbacks().onCancel()
                }
            }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)

        // Each text watcher trims characters up to and including space, stores the result in
        // selectedType, and then calls onDataChanged; if the holder, selectedType or its address
        // is null, the value is dropped but onDataChanged still runs.
        binding.providerName.addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    getFormHolder()?.selectedType?.name =
                        s.toString().trim { it <= ' ' }
                    getCallbacks().onDataChanged()
                }
            },
        )

        binding.nxpfEtStreet1.addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    getFormHolder()?.selectedType?.address?.street1 =
                        s.toString().trim { it <= ' ' }
                    getCallbacks().onDataChanged()
                }
            },
        )

        binding.nxpfEtStreet2.addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    getFormHolder()?.selectedType?.address?.street2 =
                        s.toString().trim { it <= ' ' }
                    getCallbacks().onDataChanged()
                }
            },
        )

        binding.nxpfEtCity.addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    getFormHolder()?.selectedType?.address?.city =
                        s.toString().trim { it <= ' ' }
                    getCallbacks().onDataChanged()
                }
            },
        )

        binding.nxpfEtZipcode.addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    getFormHolder()?.selectedType?.address?.zipCode =
                        s.toString().trim { it <= ' ' }
                    getCallbacks().onDataChanged()
                }
            },
        )

        binding.nxpfEtZipcode4.addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    getFormHolder()?.selectedType?.address?.zipCode4 =
                        s.toString().trim { it <= ' ' }
                    getCallbacks().onDataChanged()
                }
            },
        )

        binding.nxpfInputPhoneNumber.editText?.addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // Moves the cursor to the end, so the digits typed next are appended after the
                    // formatted text.
                    binding.nxpfEtPhoneNumber.setSelection(s.length)
                    // Only when the watcher's changed flag is set: digits are re-split into
                    // phoneInfo, then the field is rewritten with formatPhone's output, so what is
                    // shown always matches the stored parts.
                    if (changed) {
                        getFormHolder()?.selectedType?.phoneInfo?.let {
                            formatPhoneInput(s.toString(), it)
                        }
                        binding.nxpfEtPhoneNumber.setText(
                            getFormHolder()?.selectedType?.phoneInfo?.let { PhoneFormatter.formatPhone(it) },
                        )
                    }
                    getCallbacks().onDataChanged()
                }
            },
        )

        // Picking a dropdown row passes its position to onProviderItemClick, which maps it back to
        // a state code.
        binding.nxpfEtProviderList.setOnItemClickListener { parent: AdapterView<*>?, view1: View?, position: Int, id: Long ->
            onProviderItemClick(this, parent, view1, position, id)
        }

        binding.nxpfInputPhoneExtension.editText?.addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    getFormHolder()?.selectedType?.phoneInfo?.phoneExtension =
                        s.toString().trim { it <= ' ' }
                    getCallbacks().onDataChanged()
                }
            },
        )
    }

    /**
     * Shows the display text for the stored stateCode by finding the code's index among the map's
     * keys and taking the value at that index. This relies on keys and values listing entries in
     * the same order. An empty or null code leaves the text as is, but the adapter is rebuilt
     * either way.
     */
    protected fun restoreSelectedProvider() {
        val state = getFormHolder()?.selectedType?.address?.stateCode
        if (!TextUtils.isEmpty(state)) {
            val list: MutableList<String?> =
                ArrayList<String?>(getFormHolder()?.fields?.keys!!)
            val pos = list.indexOf(state)
            (getViewBinding() as EditFormBinding).nxpfEtProviderList.setText(
                ArrayList(getFormHolder()?.fields?.values!!)[pos],
            )
        }
        refreshProviderAdapter()
    }

    abstract fun getCallbacks(): DataChangeView

    abstract fun getFormHolder(): AddProviderState?

    protected fun bindFormFields() {
        // If this runs after initViews has attached the watchers, each setText below fires them,
        // which writes the trimmed value back into the holder and calls onDataChanged.
        val binding = getViewBinding() as EditFormBinding
        binding.nxpfInputName.hint = getString(StringIds.provider_name_hint)
        binding.providerName.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        binding.providerName.setText(
            getFormHolder()?.selectedType?.name,
        )

        binding.nxpfInputStreet1.hint = getString(StringIds.street1_hint)
        binding.nxpfEtStreet1.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        binding.nxpfEtStreet1.setText(
            getFormHolder()?.selectedType?.address?.street1,
        )

        binding.nxpfInputStreet2.hint = getString(StringIds.street2_hint)
        binding.nxpfEtStreet2.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        binding.nxpfEtStreet2.setText(
            getFormHolder()?.selectedType?.address?.street2,
        )

        binding.nxpfInputCity.hint = getString(StringIds.city_hint)
        binding.nxpfEtCity.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        binding.nxpfEtCity.setText(
            getFormHolder()?.selectedType?.address?.city,
        )

        binding.nxpfInputProviderList.hint = getString(StringIds.state_hint)

        binding.nxpfInputZipcode.hint = getString(StringIds.zip_code_hint)
        binding.nxpfEtZipcode.inputType = 2
        binding.nxpfEtZipcode.setText(
            getFormHolder()?.selectedType?.address?.zipCode,
        )

        binding.nxpfInputZipcode4.hint = getString(StringIds.zip_code4_hint)
        binding.nxpfEtZipcode4.inputType = 2
        binding.nxpfEtZipcode4.setText(
            getFormHolder()?.selectedType?.address?.zipCode4,
        )

        binding.nxpfInputPhoneNumber.hint = getString(StringIds.phone_number_hint)
        binding.nxpfEtPhoneNumber.inputType = 2
        binding.nxpfEtPhoneNumber.setText(
            getFormHolder()?.selectedType?.phoneInfo?.let {
                PhoneFormatter.formatPhone(it)
            },
        )

        binding.nxpfInputPhoneExtension.hint = getString(StringIds.phone_extension_hint)
        binding.nxpfEtPhoneExtension.inputType = 2
        binding.nxpfEtPhoneExtension.setText(
            getFormHolder()?.selectedType?.phoneInfo?.phoneExtension,
        )
    }

    /**
     * Wraps the holder's field values in a new ArrayAdapter using the dropdown row layout and
     * attaches it to the state field.
     */
    private fun refreshProviderAdapter() {
        adapter =
            context?.let {
                ArrayAdapter(
                    it,
                    LayoutIds.dropdown_item,
                    ResourceIds.dropdown_item_text,
                    ArrayList(
                        getFormHolder()?.fields?.values!!,
                    ),
                )
            }
        ((getViewBinding() as EditFormBinding).nxpfInputProviderList.editText as MaterialAutoCompleteTextView)
            .setAdapter(this.adapter)
        // Filtering with a null constraint puts back the full list, so setting the field's text
        // does not leave the dropdown narrowed to entries matching that text.
        adapter!!.filter.filter(null)
    }

    override fun getLayoutResId(): Int = LayoutIds.fragment_add_new_provider

    /**
     * Checks run in a fixed order: name, street1, city, state, ZIP length, phone. Only the first
     * failure shows a dialog and returns false; empty and null both count as missing.
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(
                getFormHolder()?.selectedType?.name,
            )
        ) {
            getDialogCreator().showOkDialog(
                requireContext(),
                getString(StringIds.provider_name_missing_title),
                getString(StringIds.provider_name_missing_message),
                null,
                null,
            )
            return false
        }
        if (TextUtils.isEmpty(
                getFormHolder()?.selectedType?.address?.street1,
            )
        ) {
            getDialogCreator().showOkDialog(
                requireContext(),
                getString(StringIds.street1_missing_title),
                getString(StringIds.street1_missing_message),
                null,
                null,
            )
            return false
        }
        if (TextUtils.isEmpty(
                getFormHolder()?.selectedType?.address?.city,
            )
        ) {
            getDialogCreator().showOkDialog(
                requireContext(),
                getString(StringIds.city_missing_title),
                getString(
                    StringIds.city_missing_message,
                ),
                null,
                null,
            )
            return false
        }
        if (TextUtils.isEmpty(
                getFormHolder()?.selectedType?.address?.stateCode,
            )
        ) {
            getDialogCreator().showOkDialog(
                requireContext(),
                getString(StringIds.state_missing_title),
                getString(StringIds.state_missing_message),
                null,
                null,
            )
            return false
        }
        // The ZIP must have exactly the length in the zip_code_length resource; null fails too.
        val zip = getFormHolder()?.selectedType?.address?.zipCode
        if (zip == null || zip.length != resources.getInteger(IntegerRes.zip_code_length)) {
            getDialogCreator().showOkDialog(
                requireContext(),
                getString(StringIds.zip_invalid_title),
                getString(StringIds.zip_invalid_message),
                null,
                null,
            )
            return false
        }
        // All three phone parts being empty gives the missing dialog. Otherwise any part whose
        // length differs from its resource length gives the invalid dialog. A null phoneInfo fails
        // the first test, because null is not "", and then fails the length test, because null is
        // not an Int, so it shows the invalid dialog.
        if (getFormHolder()?.selectedType?.phoneInfo?.areaCode == "" &&
            getFormHolder()?.selectedType?.phoneInfo?.prefix == "" &&
            getFormHolder()?.selectedType?.phoneInfo?.suffix == ""
        ) {
            getDialogCreator().showOkDialog(
                requireContext(),
                getString(StringIds.phone_missing_title),
                getString(StringIds.phone_error_message),
                null,
                null,
            )
            return false
        } else if (getFormHolder()?.selectedType?.phoneInfo?.areaCode?.length !=
            resources.getInteger(IntegerRes.phone_area_code_length) ||
            getFormHolder()?.selectedType?.phoneInfo?.prefix?.length !=
            resources.getInteger(IntegerRes.phone_prefix_length) ||
            getFormHolder()?.selectedType?.phoneInfo?.suffix?.length !=
            resources.getInteger(IntegerRes.phone_suffix_length)
        ) {
            getDialogCreator().showOkDialog(
                requireContext(),
                getString(StringIds.phone_invalid_title),
                getString(StringIds.phone_error_message),
                null,
                null,
            )
            return false
        }
        return true
    }

    /**
     * Turns the raw text of the phone field into areaCode, prefix and suffix on the holder's
     * phoneInfo. It keeps only digits, caps them at the sum of the three resource lengths and cuts
     * them in order. With part lengths of 3, 3 and 4, the digits 55512 give area code 555, prefix
     * 12 and an empty suffix.
     */
    private fun formatPhoneInput(
        numberFormatted: String,
        phoneInfo: PhoneInfo,
    ) {
        var numberFormatted = numberFormatted
        val phoneRawFormat = PhoneFormatter.formatPhone(phoneInfo)
        // One character shorter than the formatted number: drop the trailing separator too
        if ((phoneRawFormat.contains("-") || phoneRawFormat.contains(") ")) &&
            numberFormatted.length == phoneRawFormat.length - 1
        ) {
            numberFormatted =
                numberFormatted.substring(0, numberFormatted.length - (if (!phoneRawFormat.contains(") ")) 1 else 2))
        }
        val allowedLengthFirstPart = resources.getInteger(IntegerRes.phone_area_code_length)
        val allowedLengthSecondPart = resources.getInteger(IntegerRes.phone_prefix_length)
        val allowedLengthThirdPart = resources.getInteger(IntegerRes.phone_suffix_length)
        val totalAllowedNumberOfDigits = allowedLengthFirstPart + allowedLengthSecondPart + allowedLengthThirdPart

        // Every non-digit character is stripped, so the separators that formatPhone adds never
        // reach the stored parts.
        val str = StringBuilder(numberFormatted.replace("[^0-9]".toRegex(), ""))
        val length1: Int = str.length
        // length1 keeps the count from before this trim. The min calls below bound each end index
        // by the total, so the substrings stay inside the trimmed builder.
        if (length1 > totalAllowedNumberOfDigits) {
            str.delete(totalAllowedNumberOfDigits, length1)
        }

        // The area code takes up to its full length even when fewer digits exist; later parts are
        // set to "" until enough digits reach them.
        getFormHolder()?.selectedType?.phoneInfo?.areaCode =
            str.substring(0, length1.coerceAtMost(allowedLengthFirstPart))
        if (length1 > allowedLengthFirstPart) {
            getFormHolder()?.selectedType?.phoneInfo?.prefix =
                str.substring(allowedLengthFirstPart, min(length1, allowedLengthFirstPart + allowedLengthSecondPart))
        } else {
            getFormHolder()?.selectedType?.phoneInfo?.prefix = ""
        }
        if (length1 > allowedLengthFirstPart + allowedLengthSecondPart) {
            getFormHolder()?.selectedType?.phoneInfo?.suffix =
                str.substring(
                    allowedLengthFirstPart + allowedLengthSecondPart,
                    min(
                        length1,
                        totalAllowedNumberOfDigits,
                    ),
                )
        } else {
            getFormHolder()?.selectedType?.phoneInfo?.suffix = ""
        }
    }

    companion object {
        /**
         * The click handler takes the fragment explicitly and only calls onBack when validation
         * passes; the clicked view is not used.
         */
        private fun onSaveClick(
            fragment: BaseAddNewProviderFragment<*>,
            v: View?,
        ) {
            if (fragment.validateInput()) {
                fragment.getCallbacks().onBack()
            }
        }

        private fun onProviderItemClick(
            fragment: BaseAddNewProviderFragment<*>,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long,
        ) {
            // The list position is used as an index into both the keys (stored as stateCode) and
            // the values (shown in the field). A null address skips the stateCode update, but the
            // text is still set.
            val province = fragment.getFormHolder()?.selectedType?.address
            province?.stateCode =
                ArrayList<String>(
                    fragment.getFormHolder()?.fields?.keys!!,
                )[position]
            (fragment.getViewBinding() as EditFormBinding).nxpfEtProviderList.setText(
                ArrayList(fragment.getFormHolder()?.fields?.values!!)[position],
            )
            // The adapter is rebuilt so the filter left by the selection text is cleared before
            // the change is reported.
            fragment.refreshProviderAdapter()
            fragment.getCallbacks().onDataChanged()
        }
    }
}
