/*
 * Handles the reply to the claims-and-activity transaction fetch. On status 0 the first
 * transaction, if any, is stored on the activity and the screen is re-rendered so a VIEW action
 * button can appear. An empty list leaves the transaction null. Any other status goes to the
 * shared response handler.
 */
package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.comm.net.http.request.TransactionsRequest;
import com.elrifen.framework.comm.EventType;
import com.elrifen.framework.comm.Response;

import java.util.List;

    class TransactionsFetchListener extends BaseActivity.ProxyResponseHandler {
    private final NotificationDetailsActivity activity;

    TransactionsFetchListener(NotificationDetailsActivity activity, EventType eventType) {
        // The qualified super call supplies the activity as the enclosing BaseActivity instance
        // that the inner handler class requires.
        activity.super(eventType);

        this.activity = activity;
    }

    @Override
    public void onResponse(Response response) {
        activity.dismissProgressDialog();

        if (response.getStatus() == 0) {
            List<Transaction> list = ((TransactionsRequest.TransactionsResponse)response).getTransactions();

            if (!list.isEmpty()) {
                NotificationDetailsActivity.setTransaction(activity, list.get(0));
            }

            activity.onInitSessionUi();
        } else {
            activity.handleResponse(response, 1, true);
        }
    }
}
