package loginstatus

/** Where the logged-in flag of this process is kept. */
interface LoginStatusStorage {
    var loggedIn: Boolean
}
