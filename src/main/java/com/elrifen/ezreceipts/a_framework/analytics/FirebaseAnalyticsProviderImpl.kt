/*
 * Adapts AnalyticsProvider calls onto the CrashReporter singleton, which the init block fetches
 * once. A screen view becomes setScreen, a login failure is reported as its exception, and a
 * submitted-claim event is logged by its enum name.
 */
package com.elrifen.ezreceipts.a_framework.analytics

import analytics.AnalyticsProvider
import app.root.CrashReporter
import com.elrifen.d_entity.bean.ErrorDetailException
import com.elrifen.d_entity.bean.SubmittedClaimAiType
import javax.inject.Inject

/**
 * Forwards screen views, login failures and submitted-claim events to the CrashReporter taken once at construction.
 */
class FirebaseAnalyticsProviderImpl @Inject constructor() : AnalyticsProvider {
    private val crashReporter: CrashReporter

    override fun logScreenView(activitySimpleName: String, screenName: String?) {
        // Only the nested ArrayOutOfBoundsException is swallowed here. Any other exception from
        // the reporter reaches the caller.
        try {
            crashReporter.setScreen(activitySimpleName, screenName)
        } catch (e: ArrayOutOfBoundsException) {
            // no-op
        }
    }

    override fun logLoginFailure(loginFailedException: ErrorDetailException) {
        try {
            crashReporter.report(loginFailedException)
        } catch (e: ArrayOutOfBoundsException) {
            // no-op
        }
    }

    override fun logEvent(event: SubmittedClaimAiType) {
        crashReporter.log(event.name)
    }

    open class ArrayOutOfBoundsException : RuntimeException()

    init {
        crashReporter = CrashReporter.getInstance()
    }
}
