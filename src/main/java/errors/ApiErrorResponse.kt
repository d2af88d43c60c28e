package errors

/**
 * The JSON error body a sign-in server sends with a failed call; PasskeyAuthClient parses it with
 * Gson before mapping the failure (it reads no field of it).
 */
class ApiErrorResponse
