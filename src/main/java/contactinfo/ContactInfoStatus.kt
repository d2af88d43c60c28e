package contactinfo

/** What the journey's contact step asks of the user: confirm both, or add the missing email, phone or both. */
enum class ContactInfoStatus {
    CONFIRM_CONTACT_INFO,
    MISSING_EMAIL,
    MISSING_PHONE,
    MISSING_EMAIL_AND_PHONE
}
