package app.profile

/**
 * The claimsDeadline element of a plan (option and value).
 */
class ClaimsDeadline2 {
    var option: String = ""
    var value: Int = 0
}
