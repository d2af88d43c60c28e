package app.claim.model

import java.io.Serializable

/** The item-details form's claim summary line (SubmitFormState.summary): its title and amount. */
class ClaimSummary(val title: String, val amount: Double) : Serializable
