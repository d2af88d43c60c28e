package com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.adapter.presentation;

import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.entity.OrderType;
import com.elrifen.ezreceipts.feature.common.adapter.presentation.PresentationModel;

/** The order chosen on the filter screen of the held HSA receipts. */
public class OrderFilterModel implements PresentationModel {

    public OrderType orderType = OrderType.MOST_RECENT_BY_DATE;
}
