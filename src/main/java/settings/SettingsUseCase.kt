package settings

import io.reactivex.Single
import result.Result
import sc.q_2

/**
 * The settings hub's use case: the employee's app settings (crash-report opt-in) on the server.
 */
interface SettingsUseCase {
    /** Sends the crash-report opt-in; the Result carries the server's answer. */
    fun updateCrashReports(enabled: Boolean): q_2<Result>

    /** Loads the employee's app settings; on success the Result holds an EmployeeAppSettings. */
    fun fetchAppEmployeeSettings(): q_2<Result>

    /** The employee's web-site settings; the data is the EmployeeSettingsFlags (flagA: online access). */
    fun getEmployeeSettings(): Single<Result>

    /** Turns the employee's online access on or off. */
    fun updateEmployeeSettings(status: Boolean): Single<Result>

    /** Whether the client offers the crash-report (app diagnostics) opt-in. */
    fun isOptionEnabled(): Boolean

    /** Whether the contact screen offers the chat (the client's chat setting). */
    fun contactLoading(): Boolean

    /** Whether the contact screen offers the customer service phone. */
    fun contactEnabled(): Boolean

    /** The customer service phone number. */
    fun contactMessage(): String

    /** Whether the bank-account link (BAV) is on for the client (client configuration). */
    fun isBavEnabled(): Boolean
}
