package statements

import mvp.base.BaseState

/** The account statements screen's state, kept across recreation: the filter and the rows. */
class AccountStatementsState : BaseState() {
    var filter: StatementFilter? = null
    var items: List<StatementBenefitItem>? = null
}
