package W9

/** The signed-in user's profile as ContactInfoUseCaseImpl reads it: id, street lines and status. */
interface UserProfileRepository {
    fun get(): UserProfile

    interface UserProfile {
        val profileId: Long
        val contactInfo: ContactInfo?
        val status: Status
    }

    interface ContactInfo {
        val streetLines: List<String?>
    }

    interface Status {
        val isValid: Boolean
    }
}
