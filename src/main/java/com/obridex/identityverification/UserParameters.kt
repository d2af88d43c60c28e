package com.obridex.identityverification

/**
 * Represents parameters associated with a user's session.
 *
 * This data class is a simple data structure used to hold information associated with a user's session.
 *
 * @param accessToken A string representing the user's access token.
 * @param sessionId A string representing the session ID.
 * @param deviceSessionId A string representing the device session ID.
 */
data class UserParameters(
    val accessToken: String?,
    val sessionId: String?,
    val deviceSessionId: String?,
)
