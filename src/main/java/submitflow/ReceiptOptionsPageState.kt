package submitflow

import mvp.base.BaseState

/**
 * The receipt options page's state (ReceiptOptionsPageFragment keeps it in its saved bundle).
 */
class ReceiptOptionsPageState : BaseState()
