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
    var workZip: String = ""
    var workZip4: String = ""
    var phone: PhoneDTO? = null
    val tplEmails: MutableList<String> = mutableListOf()
    var email: String? = null
    /** The profile's send-by-e-mail/text/mail choices (not in the login XML; false unless set). */
    var sendEmails: Boolean = false
    var sendText: Boolean = false
    var sendMail: Boolean = false
}
