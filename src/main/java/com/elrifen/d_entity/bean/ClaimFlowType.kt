package com.elrifen.d_entity.bean

/**
 * How a health care claim was entered: by hand, or through the receipt reading (Claims AI) flow,
 * left part way or followed to the end.
 */
enum class ClaimFlowType {
    MANUAL, LEFT_EXPEDITED_FLOW, EXPEDITED_FLOW
}
