package app.submit.model

import java.io.Serializable

/**
 * The item's pay-from account as the account dialog (SelectAccountForPaymentDialogFragment) takes
 * and hands it back under "pfa_settings": the chosen enrollment's id and plan name, and whether
 * only that account may pay.
 */
class ProviderInfo(
    var id: Long = -1L,
    var planName: String? = null,
    var checked: Boolean = false
) : Serializable
