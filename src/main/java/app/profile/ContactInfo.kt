package app.profile

/**
 * The contact element of the profile XML.
 */
class ContactInfo {
    var headers: List<HeaderDTO?>? = null
    var addressUpdateAllowed: Boolean = false
    var isForeignAddressAllowed: Boolean = false
    var isWorkZipMandatory: Boolean = false
    var address: AddressDTO? = null
    var workZip: String? = null
    var workZip4: String? = null
    var phone: PhoneDTO? = null
    val tplEmails: MutableList<String> = mutableListOf()
    var email: String? = null
}
