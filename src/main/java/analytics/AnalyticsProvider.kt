package analytics

import com.elrifen.d_entity.bean.ErrorDetailException
import com.elrifen.d_entity.bean.SubmittedClaimAiType

/**
 * Records screen views, failed logins and submitted claims for the crash/analytics reports.
 */
interface AnalyticsProvider {

    fun logScreenView(activitySimpleName: String, screenName: String?)

    fun logLoginFailure(loginFailedException: ErrorDetailException)

    fun logEvent(event: SubmittedClaimAiType)
}
