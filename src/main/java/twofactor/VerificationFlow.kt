package twofactor

/**
 * How the user's phone is confirmed in the two-factor step.
 */
enum class VerificationFlow {
    PHONE_FINDER_MEDIUM_FLOW,
    MISSING_PHONE
}
