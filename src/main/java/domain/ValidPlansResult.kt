package domain

import com.elrifen.d_entity.bean.HsaAccount

/**
 * A ready claim line together with the plans (accounts) that may pay it.
 */
class ValidPlansResult(val plans: MutableList<HsaAccount>) : ExpenseTypeStateEvent(true)
