package com.elrifen.d_entity.bean

/** The pick-and-process notice for each claim type (pay me back, pay my provider, card receipts). */
class ObtaRoMessages {
    var pmpMessage: MessageEntity? = null
    var hccrMessage: MessageEntity? = null
    var healthCareClaimMessage: MessageEntity? = null
}

/** Notices about the payee chosen for a pick-and-process payment. */
class PayeeMessages {
    var addressMismatchMessages: AddressMismatchMessages? = null
}

/** The payee's address against the user's payroll address: a cash payee, the user himself, a matching address. */
class AddressMismatchMessages {
    var cashPayeeMessage: MessageEntity? = null
    var selfPayeeMessage: MessageEntity? = null
    var matchingAddressMessage: MessageEntity? = null
}

/** The expense-type step's current notice and the one shown when it has none. */
class ExpenseTypeMessages {
    var current: MessageEntity? = null
    var fallback: MessageEntity? = null
}

/** Notes shown with a pick-and-process claim's summary. */
class SubmitMessages {
    var claimDetails: List<app.claim.model.MessageInfo>? = null
}
