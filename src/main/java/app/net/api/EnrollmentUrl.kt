package app.net.api

/** The server's answer to a FEDS enrollment request: the page to open. */
data class EnrollmentUrl(val url: String? = null)
