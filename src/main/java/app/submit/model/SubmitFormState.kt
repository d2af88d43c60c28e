/*
 * Mutable state for a claim submission form, gathering the category, summary, dates and times,
 * commute origin and destination, rate, selections, address fields, services, attachments, tags,
 * alerts, history and attestation. Boolean flags track locking, read-only mode, completion,
 * pending work, offline use, editing, activity and validity, as well as insurance, consent and
 * review.
 */
package app.submit.model

import app.claim.model.DateText
import app.claim.model.ExpenseType2
import app.claim.model.PlanSelection
import app.claim.model.ProviderInfo
import app.claim.model.ClaimSummary
import app.collect.BaseSet
import commuter.CommuterBenefitIdName
import app.claim.model.Dependent2
import mvp.base.BaseState
import repository.LoginRepository

class SubmitFormState : BaseState() {

    var claim: ClaimCategory? = null
    var summary: ClaimSummary? = null
    var dateRange: ProviderInfo? = null
    var startDate: DateText? = null
    var endDate: DateText? = null
    var startTime: DateText? = null
    var endTime: DateText? = null
    var locationInfo: PlanSelection? = null
    var origin: CommuterBenefitIdName? = null
    var destination: CommuterBenefitIdName? = null
    var rate: Double = 0.0
    var serviceLocation: ExpenseType2? = null
    var provider: LoginRepository? = null
    var payment: Dependent2? = null
    var selectedService: ServiceDetail? = null
    var name: String = ""
    var street: String = ""
    var city: String = ""

    var locked: Boolean = false
    var readOnly: Boolean = false
    var completed: Boolean = false
    var pending: Boolean = false
    var offline: Boolean = false
    var editable: Boolean = false
    var active: Boolean = false
    var valid: Boolean = false

    var retryCount: Int = 0

    var timestamp: Long = 0
    /**
     * Starts as DATE_NOT_VALID, so the form's dates count as invalid until something updates this
     * field.
     */
    var dateStatus = DateStatus.DATE_NOT_VALID

    var attachments: List<Any> = ArrayList()
    var services: List<ServiceDetail> = BaseSet.empty()
    /**
     * Nullable, yet it starts as an empty collection, while alerts and history start null, so
     * readers must handle both null and empty.
     */
    var tags: List<AnEnumTag>? = BaseSet.empty()
    var alerts: List<AttentionMessage>? = null
    var history: List<ClaimHistoryItem>? = null
    var notice: InfoMessage? = null
    var attestation: AttestationData? = null

    var pageIndex: Int = 0

    var isInsured: Boolean = false
    var hasConsent: Boolean = false
    var isReviewed: Boolean = false
}
