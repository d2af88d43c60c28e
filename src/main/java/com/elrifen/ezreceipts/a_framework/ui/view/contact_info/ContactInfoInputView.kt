package com.elrifen.ezreceipts.a_framework.ui.view.contact_info

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import app.phone.PhoneFormatter
import com.elrifen.b_adapter.presenter.profile_preferences.ContactDetails
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.bean.registration.Phone
import com.elrifen.ezreceipts.contact_info.ContactInfo
import com.google.android.material.textfield.TextInputEditText

/**
 * The fields of the contact info form (layout contact_info_input_view): mailing address, country
 * and state, work ZIP code, two phones and two e-mails with their confirmations. It shows a
 * ContactDetails (bindContactInfo) and checks one before it is saved (isValid), telling the
 * listener the title and message of the first problem found.
 */
class ContactInfoInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Hears why the form cannot be saved. */
    interface OnInputValidationFailedListener {
        fun onValidationFailed(title: String, message: String)
    }

    private var listener: OnInputValidationFailedListener? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.contact_info_input_view, this, true)
    }

    val mailAddressEditableView1: TextInputEditText? = findViewById(R.id.mailing_address_first_line)
    val mailAddressEditableView2: TextInputEditText? = findViewById(R.id.mailing_address_second_line)
    val cityEditableView: TextInputEditText? = findViewById(R.id.first_time_user_city)
    val countryView: AutoCompleteTextView? = findViewById(R.id.country)
    val countryViewTv: TextView? = findViewById(R.id.country_label)
    val stateView: AutoCompleteTextView? = findViewById(R.id.state)
    val stateViewTv: TextView? = findViewById(R.id.state_label)
    val stateProvinceRegionView: TextInputEditText? = findViewById(R.id.state_province_region)
    val zipCodeView: TextInputEditText? = findViewById(R.id.zip_code)
    val postalCodeView: TextInputEditText? = findViewById(R.id.postal_code)
    val workZipCodeView: TextInputEditText? = findViewById(R.id.work_zip_code)
    val phoneView: TextInputEditText? = findViewById(R.id.phone)
    val phoneExtEditableView: TextInputEditText? = findViewById(R.id.phone_extension)
    val phone2EditableView: TextInputEditText? = findViewById(R.id.phone2)
    val phone2ExtensionEditableView: TextInputEditText? = findViewById(R.id.phone2_extension)
    val email1EditableView: TextInputEditText? = findViewById(R.id.email_1)
    val confirmEmail1EditableView: TextInputEditText? = findViewById(R.id.confirm_email_1)
    val govEmail1View: AutoCompleteTextView? = findViewById(R.id.gov_email_1)
    val email2EditableView: TextInputEditText? = findViewById(R.id.email_2)
    val confirmEmail2EditableView: TextInputEditText? = findViewById(R.id.confirm_email_2)
    val govEmail2View: AutoCompleteTextView? = findViewById(R.id.gov_email_2)
    val editEmailBtn: View? = findViewById(R.id.edit_email_btn)

    fun setOnInputValidationFailedListener(listener: OnInputValidationFailedListener?) {
        this.listener = listener
    }

    /**
     * Shows the contact in the fields. A foreign address has a free-text state / province and an
     * unformatted phone; a US address picks its state from the list and formats its phones.
     */
    fun bindContactInfo(contact: ContactDetails, foreign: Boolean) {
        val address = contact.address()
        mailAddressEditableView1?.setText(address.address1)
        mailAddressEditableView2?.setText(address.address2)
        cityEditableView?.setText(address.city)
        zipCodeView?.setText(address.zipCode)
        postalCodeView?.setText(address.postalCode)
        workZipCodeView?.setText(contact.workZipCode)
        stateView?.visibility = if (foreign) GONE else VISIBLE
        stateProvinceRegionView?.visibility = if (foreign) VISIBLE else GONE
        if (foreign) stateProvinceRegionView?.setText(address.state)
        phoneView?.setText(if (foreign) contact.phone().typed else PhoneFormatter.formatPhone(contact.phone()))
        phoneExtEditableView?.setText(contact.phone().phoneExtension)
        phone2EditableView?.setText(if (foreign) contact.phone2().typed else PhoneFormatter.formatPhone(contact.phone2()))
        phone2ExtensionEditableView?.setText(contact.phone2().phoneExtension)
        email1EditableView?.setText(contact.email1)
        confirmEmail1EditableView?.setText(contact.confirmEmail1)
        email2EditableView?.setText(contact.email2)
        confirmEmail2EditableView?.setText(contact.confirmEmail2)
    }

    /**
     * Whether the contact can be saved: street address and city, for a US address a state and a
     * 5-digit ZIP code, a primary phone of 10 digits (US) or any digits (other countries), a
     * secondary phone that is empty or as complete, valid e-mail addresses that match their
     * confirmations. The first problem goes to the listener.
     */
    fun isValid(contact: ContactDetails): Boolean {
        val address = contact.address()
        val usa = address.country == ContactDetails.USA
        val missing = contact.missingFields()
        return when {
            missing.isNotEmpty() ->
                fail(R.string.contact_required_title, context.getString(R.string.contact_required_message, missing.joinToString(", ")))
            usa && !address.zipCode.matches(Regex("\\d{5}")) ->
                fail(R.string.contact_zip_title, context.getString(R.string.contact_zip_message))
            !phoneComplete(contact.phone(), usa, true) || !phoneComplete(contact.phone2(), usa, false) ->
                fail(R.string.invalid_phone_title, context.getString(R.string.invalid_phone_message))
            !isEmail(contact.email1) || (contact.email2.isNotEmpty() && !isEmail(contact.email2)) ->
                fail(R.string.contact_email_title, context.getString(R.string.error_enter_valid_email))
            contact.email1 != contact.confirmEmail1 || contact.email2 != contact.confirmEmail2 ->
                fail(R.string.contact_email_title, context.getString(R.string.contact_emails_differ))
            else -> true
        }
    }

    /** bindContactInfo for ContactInfoActivity's contact information, with its country's and state's names. */
    fun populate(info: ContactInfo, states: Map<String, String>?, countries: Map<String, String>?, foreign: Boolean) {
        bindContactInfo(details(info), foreign)
        countryView?.setText(countries?.get(info.address.countryCode3) ?: info.address.countryCode3, false)
        if (!foreign) stateView?.setText(states?.get(info.address.state) ?: info.address.state, false)
    }

    /** isValid for ContactInfoActivity's contact information. */
    fun validate(info: ContactInfo): Boolean = isValid(details(info))

    private fun details(info: ContactInfo) = ContactDetails().apply {
        address().country = info.address.countryCode3
        address().address1 = info.address.street1
        address().address2 = info.address.street2
        address().city = info.address.city
        address().state = info.address.state
        address().zipCode = info.address.zip
        address().postalCode = info.address.zip4
        replacePhone(phone(info.phone))
        replacePhone2(phone(info.phone2))
        updateEmail1(info.email)
        updateConfirmEmail1(info.confirmEmail)
        updateEmail2(info.email2)
        updateConfirmEmail2(info.confirmEmail2)
        updateWorkZipCode(info.workZipCode)
    }

    private fun phone(p: Phone?) = ContactDetails.Phone().apply {
        if (p != null) {
            areaCode = p.areaCode.orEmpty()
            prefix = p.prefix.orEmpty()
            suffix = p.suffix.orEmpty()
            phoneExtension = p.extension.orEmpty()
            setNumber(p.phoneNumber.orEmpty())
        }
    }

    private fun phoneComplete(phone: ContactDetails.Phone, usa: Boolean, required: Boolean): Boolean {
        val digits = if (usa) phone.areaCode + phone.prefix + phone.suffix else phone.typed.filter { it.isDigit() }
        if (digits.isEmpty()) return !required
        return if (usa) digits.length == 10 && digits.all { it.isDigit() } else digits.length in 4..15
    }

    private fun isEmail(value: String) = Patterns.EMAIL_ADDRESS.matcher(value).matches()

    private fun fail(title: Int, message: String): Boolean {
        listener?.onValidationFailed(context.getString(title), message)
        return false
    }
}
