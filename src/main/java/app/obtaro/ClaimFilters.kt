/*
 * Claim list filter state: sort defaults, and pending and closed visibility flags, both off.
 */
package app.obtaro

import mvp.base.BaseState

class ClaimFilters : BaseState() {
    var sortOrder = "DEFAULT"
    var sortField = "POSTED_DATE"
    var showPending = false
    var showClosed = false
}
