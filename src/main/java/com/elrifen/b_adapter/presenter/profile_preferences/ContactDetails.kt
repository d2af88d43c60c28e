package com.elrifen.b_adapter.presenter.profile_preferences

import java.io.Serializable

/**
 * The contact information as the contact info screen edits it: the mailing address, two phones,
 * two e-mails (each with its confirmation) and the work ZIP code. Two instances are equal when
 * every field the user can edit is equal, so the screen can compare the edited copy with the
 * saved one.
 */
class ContactDetails : Serializable {

    /** A phone: its number in parts (US) or as typed (other countries), and its extension. */
    class Phone : PhoneSettings.Phone() {
        /** The number as typed when it is not split into parts (non-US addresses). */
        var typed: String = ""
            private set

        fun setNumber(value: String) {
            typed = value
        }

        fun setExtension(value: String) {
            phoneExtension = value
        }

        fun key(): String = listOf(areaCode, prefix, suffix, phoneExtension, typed).joinToString("|")
    }

    class Address : Serializable {
        var country: String = ""
        var address1: String = ""
        var address2: String = ""
        var city: String = ""
        var state: String = ""
        var zipCode: String = ""
        var postalCode: String = ""

        fun key(): String = listOf(country, address1, address2, city, state, zipCode, postalCode).joinToString("|")
    }

    private var address = Address()
    private var phone = Phone()
    private var phone2 = Phone()
    var email1: String = ""
        private set
    var confirmEmail1: String = ""
        private set
    var email2: String = ""
        private set
    var confirmEmail2: String = ""
        private set
    var workZipCode: String = ""
        private set
    var workZip4: String = ""

    /** Whether the server lets the user change the address. */
    var addressEditable: Boolean = true

    fun address(): Address = address

    fun phone(): Phone = phone

    fun phone2(): Phone = phone2

    fun replacePhone(value: Phone) {
        phone = value
    }

    fun replacePhone2(value: Phone) {
        phone2 = value
    }

    fun updateEmail1(value: String) {
        email1 = value
    }

    fun updateConfirmEmail1(value: String) {
        confirmEmail1 = value
    }

    fun updateEmail2(value: String) {
        email2 = value
    }

    fun updateConfirmEmail2(value: String) {
        confirmEmail2 = value
    }

    fun updateWorkZipCode(value: String) {
        workZipCode = value
    }

    fun isAddressEditable(): Boolean = addressEditable

    /**
     * The names of the required fields that are empty: street address, city, state and ZIP code
     * (the last two for a US address only), phone and primary e-mail.
     */
    fun missingFields(labels: Labels = Labels.DEFAULT): List<String> {
        val missing = mutableListOf<String>()
        val usa = address.country == USA
        if (address.address1.isBlank()) missing.add(labels.address)
        if (address.city.isBlank()) missing.add(labels.city)
        if (usa && address.state.isBlank()) missing.add(labels.state)
        if (usa && address.zipCode.isBlank()) missing.add(labels.zipCode)
        if (phone.key().replace("|", "").isBlank()) missing.add(labels.phone)
        if (email1.isBlank()) missing.add(labels.email)
        return missing
    }

    /** The names missingFields reports. */
    class Labels(val address: String, val city: String, val state: String, val zipCode: String, val phone: String, val email: String) {
        companion object {
            val DEFAULT = Labels("Street address", "City", "State", "ZIP code", "Phone", "E-mail")
        }
    }

    private fun key(): String = listOf(address.key(), phone.key(), phone2.key(), email1, confirmEmail1, email2, confirmEmail2,
        workZipCode, workZip4).joinToString("#")

    override fun equals(other: Any?): Boolean = other is ContactDetails && key() == other.key()

    override fun hashCode(): Int = key().hashCode()

    companion object {
        const val USA = "USA"
    }
}
