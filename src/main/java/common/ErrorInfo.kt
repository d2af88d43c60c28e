package common

import java.io.Serializable

/** Held in UserHomeState.error; nothing reads its members. */
class ErrorInfo : Serializable
