package com.elrifen.ezreceipts.bean;

import java.util.List;

/**
 * A claim that can be made from receipts the user holds for HSA reimbursement: it carries the ids
 * of the held receipts it is made from.
 */
public interface MyHeldHsaClaim {

    List<Long> getMyHeldReceiptIds();

    void setMyHeldReceiptIds(List<Long> myHeldReceiptIds);

    /**
     * Whether the claim is made from held receipts.
     */
    boolean areMyHeldReceiptIdsSet();
}
