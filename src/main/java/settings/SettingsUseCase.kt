package settings

import io.reactivex.Single
import result.Result

/**
 * The settings hub's use case: the employee's app settings (crash-report opt-in) on the server.
 */
interface SettingsUseCase {
    /** Sends the crash-report opt-in; the Result carries the server's answer. */
    fun updateCrashReports(enabled: Boolean): Single<Result>

    /** Loads the employee's app settings; on success the Result holds an EmployeeAppSettings. */
    fun fetchAppEmployeeSettings(): Single<Result>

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

    // settings hub (SettingsPresenterImpl)

    /** Asks for the FEDS enrollment page of the given type (1 open season, 2 QLE, 3 belated); the Result holds its URL. */
    fun enrollFeds(enrollmentType: String): Single<Result>

    /** The store link the store dialog opens. */
    fun tagline(): String

    /** Loads the document the token names; the Result holds a FileUploadEntity with its path. */
    fun loadDocument(token: String): Single<Result>

    /** The token of the terms of use document. */
    fun termsToken(): String

    /** Whether the client offers the FSA store. */
    fun isFsaEnabled(): Boolean

    /** The site data (the SSO store link); the Result holds it as a String. */
    fun website(): Single<Result>

    /** Whether a sign-in through the identity provider is still open. */
    fun isSignedIn(): Boolean

    /** Drops the open identity-provider sign-in. */
    fun clearSession()

    /** The signed-in user's name. */
    fun accountId(): String?

    fun reminderEnabled(): Boolean
    fun notificationsEnabled(): Boolean
    fun verified(): Boolean
    fun active(): Boolean
    fun locked(): Boolean
    fun archived(): Boolean
    fun deleted(): Boolean
    fun pending(): Boolean
    fun trusted(): Boolean
    fun emailOptIn(): Boolean
    fun phoneEnabled(): Boolean
    fun mailEnabled(): Boolean
    fun pushEnabled(): Boolean
    fun smsEnabled(): Boolean

    /** The customer service phone number (dialled from the hub). */
    fun title(): String
    fun subtitle(): String
    fun hint(): String
    fun description(): String
    fun footer(): String

    /** Whether the bank-account link (BAV) is on for the client (client configuration). */
    fun isBavEnabled(): Boolean

    // notification settings (NotificationsSettingsPresenterImpl)

    /** Loads the user's push notification settings; on success the Result holds the NotificationSettingEntity list. */
    fun load(): Single<Result>

    /** Saves the user's push notification settings. */
    fun save(settings: List<com.elrifen.d_entity.bean.NotificationSettingEntity>): Single<Result>

    /** Whether the device lets the app post notifications. */
    val isEnabled: Boolean

    /** Whether the user was already asked to turn notifications on. */
    val enabledFlag: Boolean

    /** The user answered the request to turn notifications on: it is not asked again on opening. */
    fun reset()

    /** The client lets Claims AI read the receipts of health care claims (CFMS ppt_common_ezr_app_claims_ai_flow). */
    fun isClaimsAiAllowed(): Boolean
}
