package session

/**
 * What the risk server returned with a batch of events: the device session token and the user id
 * it holds for the session. Emitted on the events manager's flow for the runtime params to pick up.
 */
data class AddressEntity(
    val sessionToken: String? = null,
    val userId: String? = null,
)
