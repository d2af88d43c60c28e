/*
 * Maps one AI claim line item entity plus four caller-supplied UI flags onto an ExpenseLine row
 * model through a stateless companion function.
 */
package com.elrifen.b_adapter.presenter.submit_flow.claims_ai

import com.elrifen.d_entity.bean.AiClaimLineItemEntity
import app.claim.model.ExpenseLine

class ClaimAiItemUITranslator {

    companion object {

        fun itemTranslate(itemEntity: AiClaimLineItemEntity, isSelected: Boolean, isEditable: Boolean, isExpanded: Boolean, isLastItem: Boolean): ExpenseLine {
            // Arguments are positional, so their order must match the ExpenseLine constructor; the
            // id, name, both amounts and the category come from the entity, and the flags come
            // from the caller.
            return ExpenseLine(
                    itemEntity.lineItemId,
                    isExpanded,
                    itemEntity.lineItemName,
                    itemEntity.scannedAmount,
                    itemEntity.totalAmount,
                    isSelected,
                    isEditable,
                    isLastItem,
                    itemEntity.category,
            )
        }
    }
}
