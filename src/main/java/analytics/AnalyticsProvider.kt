package analytics

import com.elrifen.d_entity.bean.ErrorDetailException

/**
 * Records screen views and failed logins for the crash/analytics reports.
 */
interface AnalyticsProvider {

    fun logScreenView(activitySimpleName: String, screenName: String?)

    fun logLoginFailure(loginFailedException: ErrorDetailException)
}
