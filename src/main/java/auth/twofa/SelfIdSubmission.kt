package auth.twofa

/** What the self-identification step sends (SelfIdPresenterImpl): the user's details and remember-device. */
class SelfIdSubmission : SelfIdViewState() {
    var firstName: String = ""
    var lastName: String = ""
    var ssn: String = ""
    /** Remember this device. */
    var active: Boolean = false
}
