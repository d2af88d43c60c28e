package W9

/** The login's stored facts as ContactInfoUseCaseImpl reads them (the country of the login). */
interface LoginRepository {
    fun getLoginInfo(): LoginInfo

    interface LoginInfo {
        val countryCode: String?
    }
}
