package com.elrifen.d_entity.bean

/**
 * Models the current session.
 */
class CurrentSessionEntity {
    /**
     * A CharArray can be overwritten in place after use; a String cannot. Empty arrays are the
     * defaults.
     */
    @JvmField var sessionKey: CharArray = CharArray(0)

    @JvmField var sessionIv: CharArray = CharArray(0)

    var sessionId: String? = null

    @JvmField var password: CharArray = CharArray(0)

    var passcode: CharArray = CharArray(0)

    var isActive: Boolean = false

    var isRemembered: Boolean = false

    /** The token of the last submission the server answered, sent again with the next one. */
    var submissionToken: String? = null

    fun saveSubmissionToken(token: String) {
        submissionToken = token
    }
}
