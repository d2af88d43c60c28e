package phoneverification

/** Which phone the phone-verification screen asks for (its labels follow it). */
enum class FlowType {
    PHONE_FINDER_MEDIUM_FLOW,
    MISSING_PHONE,
    VERIFIED_PHONE,
}
