package login

/**
 * Holds the moment of the last login, in milliseconds (app.ralladex.LoginMomentStorage).
 */
interface LoginMomentProvider {

    fun get(): Long

    fun set(value: Long)
}
