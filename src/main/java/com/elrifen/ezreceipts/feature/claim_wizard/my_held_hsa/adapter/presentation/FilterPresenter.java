package com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.adapter.presentation;

import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.entity.OrderType;
import com.elrifen.ezreceipts.feature.common.adapter.presentation.PresentationModel;
import com.elrifen.ezreceipts.feature.common.adapter.presentation.PresentationView;
import com.elrifen.ezreceipts.feature.common.adapter.presentation.Presenter;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the order of the held HSA receipts list for the session of the app. The filter screen sets
 * an order while the user picks (setOrder); it becomes the list's order when the screen is confirmed
 * (its presenter's commit) and is dropped when the screen is cancelled.
 */
@Singleton
public class FilterPresenter {

    private OrderType order = OrderType.MOST_RECENT_BY_DATE;
    private OrderType pendingOrder;

    @Inject
    public FilterPresenter() {
    }

    /** The order the list shows. */
    public OrderType getOrder() {
        return order;
    }

    /** The order picked on the filter screen, kept once the screen is confirmed. */
    public void setOrder(OrderType orderType) {
        pendingOrder = orderType;
    }

    /** The presenter of the filter screen's OrderFilterModel. */
    public Presenter createPresenter(PresentationView view, Class<OrderFilterModel> modelClass) {
        return new Presenter() {
            @Override
            public Class<OrderFilterModel> getModelClass() {
                return modelClass;
            }

            @Override
            public void bind(PresentationModel model) {
                pendingOrder = null;
                modelClass.cast(model).orderType = order;
                view.bindModel(model);
            }

            @Override
            public void commit() {
                if (pendingOrder != null) {
                    order = pendingOrder;
                }
                pendingOrder = null;
            }
        };
    }
}
