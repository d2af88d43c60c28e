package auth

/**
 * The journey server could not be reached or gave no HTTP answer; the message is what is known.
 */
class IdoNetworkException(message: String?) : Exception(message)
