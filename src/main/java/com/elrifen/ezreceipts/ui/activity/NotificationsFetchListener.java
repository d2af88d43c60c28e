/*
 * Handles the reply to the notification-message fetch. On status 0 it stores the returned
 * notifications in PnsSyncManager, clears the last-tapped key, marks this activity's key read and
 * looks the notification up again. If it is still missing or from FCM, the not-found dialog is
 * shown; otherwise the transaction fetch follows. Any other status goes to the activity's shared
 * response handler.
 */
package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.ezreceipts.comm.net.http.request.NotificationsRequest;
import com.elrifen.ezreceipts.fcm.PnsSyncManager;
import com.elrifen.framework.comm.EventType;
import com.elrifen.framework.comm.Response;

import java.util.Collections;

    class NotificationsFetchListener extends BaseActivity.ProxyResponseHandler {
    private final NotificationDetailsActivity activity;

    NotificationsFetchListener(NotificationDetailsActivity activity, EventType eventType) {
        // ProxyResponseHandler is an inner class of BaseActivity, so its constructor is called
        // with the activity as the enclosing instance.
        activity.super(eventType);

        this.activity = activity;
    }

    @Override
    public void onResponse(Response response) {
        activity.dismissProgressDialog();

        if (response.getStatus() == 0) {
            PnsSyncManager.getInstance()
                .storeNotifications(((NotificationsRequest.NotificationsResponse)response).getNotifications());

            activity.lastTappedNotificationKeyRepository.setKey(null);

            PnsSyncManager.getInstance().markRead(Collections.singletonList(
                NotificationDetailsActivity.getStorageKey(activity)));

            Notification notification = PnsSyncManager.getInstance().getNotification(
                NotificationDetailsActivity.getStorageKey(activity));

            // The reply may not contain this key, so the lookup after storing decides between the
            // not-found dialog and continuing.
            if (notification == null || notification.isFromFcm()) {
                NotificationDetailsActivity.onNotificationMissing(activity);
            } else {
                NotificationDetailsActivity.onNotificationFetched(activity);
            }
        } else {
            activity.handleResponse(response, 1, true);
        }
    }
}
