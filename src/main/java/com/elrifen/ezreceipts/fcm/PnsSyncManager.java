package com.elrifen.ezreceipts.fcm;

import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.ezreceipts.bean.store.NotificationStore;

import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.PnUrl;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.comm.net.http.request.NotificationsRequest;
import com.elrifen.framework.comm.Event;
import com.elrifen.framework.comm.EventBus;
import com.elrifen.framework.comm.EventCallback;
import com.elrifen.framework.comm.Response;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.di.AppInjector;
import app.store.ReceiptStore;
import app.phone.DateFormatter;
import io.reactivex.Single;
import locator.ServiceLocator;
import repository.CurrentSessionRepository;

/**
 * Keeps the push notifications of the signed-in employee, stored in NotificationStore, and tells
 * the screens that listen when they change. EzReceiptsApp.onCreate starts it.
 */
public final class PnsSyncManager {

    /**
     * Told when the stored notifications change.
     */
    public interface PnsSyncListener {
        void onSyncUpdated();
    }

    private static PnsSyncManager instance;

    private final List<PnsSyncListener> listeners = new CopyOnWriteArrayList<>();

    private Long employeeId;

    private NotificationsRequest pendingRequest;

    private final EventCallback notificationsCallback = this::onNotificationsEvent;

    private PnsSyncManager() {
    }

    public static synchronized void start() {
        if (instance == null) {
            instance = new PnsSyncManager();
        }
    }

    public static synchronized PnsSyncManager getInstance() {
        start();
        return instance;
    }

    public void addListener(PnsSyncListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PnsSyncListener listener) {
        listeners.remove(listener);
    }

    public synchronized void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * The stored notification with this key, or null.
     */
    public Notification getNotification(Object storageKey) {
        return ServiceLocator.get(NotificationStore.class).get(storageKey);
    }

    /**
     * Deletes the stored notifications with these keys, on the server too (DELETE to
     * updatePushNotificationMessagesURL), and tells the listeners.
     */
    public void deleteStorageKeys(List<?> storageKeys) {
        ((Single<?>) AppInjector.tryGetInstance().getInstance(ReceiptStore.class).fetch(storageKeys)).subscribe();
        NotificationStore store = ServiceLocator.get(NotificationStore.class);
        for (Object storageKey : storageKeys) {
            Notification notification = store.get(storageKey);
            if (notification != null) {
                store.remove(notification);
            }
        }
        notifyListeners();
    }

    /**
     * Replaces the stored notifications with the ones the server sent and tells the listeners.
     */
    public synchronized void syncNotifications(List<Notification> notifications) {
        NotificationStore store = ServiceLocator.get(NotificationStore.class);
        store.removeAll();
        store.addAll(notifications);
        notifyListeners();
    }

    /**
     * Stores the fetched notifications, replacing stored ones with the same key, and tells the
     * listeners.
     */
    public void storeNotifications(List<Notification> notifications) {
        NotificationStore store = ServiceLocator.get(NotificationStore.class);
        for (Notification notification : notifications) {
            if (store.get(notification.getId()) != null) {
                store.modify(notification);
            } else {
                store.add(notification);
            }
        }
        notifyListeners();
    }

    /**
     * Marks the stored notifications with these keys seen, on the server too (PUT to
     * updatePushNotificationMessagesURL), and tells the listeners.
     */
    public void markRead(List<?> storageKeys) {
        ((Single<?>) AppInjector.tryGetInstance().getInstance(ReceiptStore.class).query(storageKeys)).subscribe();
        NotificationStore store = ServiceLocator.get(NotificationStore.class);
        for (Object storageKey : storageKeys) {
            Notification notification = store.get(storageKey);
            if (notification != null) {
                notification.setSeen(true);
                store.modify(notification);
            }
        }
        notifyListeners();
    }

    private void notifyListeners() {
        for (PnsSyncListener listener : listeners) {
            listener.onSyncUpdated();
        }
    }

    /**
     * Forgets the employee who logged out.
     */
    public synchronized void onLogout() {
        employeeId = null;
    }

    /**
     * Fetches the signed-in employee's notifications from the server, when online and no fetch is
     * under way, and stores them in place of the old ones (syncNotifications).
     */
    public synchronized void sync() {
        Session session = ServiceLocator.get(Session.class);
        if (employeeId == null || pendingRequest != null || session == null
                || session.getClientConfiguration() == null || !DateFormatter.isNetworkAvailable()) {
            return;
        }
        CurrentSessionRepository sessionRepository = AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class);
        pendingRequest = new NotificationsRequest(new String(sessionRepository.get().sessionIv),
                session.getClientConfiguration().getPnUrl(PnUrl.GET_MESSAGES), employeeId);
        EventBus eventBus = ServiceLocator.get(EventBus.class);
        eventBus.subscribe(notificationsCallback, CommEvents.NOTIFICATIONS_RESPONSE);
        eventBus.submitAsync(pendingRequest);
    }

    private synchronized void onNotificationsEvent(Event event) {
        Response response = (Response) event.getData();
        if (response == null || response.getRequest() != pendingRequest) {
            return;
        }
        pendingRequest = null;
        if (response.getStatus() == 0) {
            syncNotifications(((NotificationsRequest.NotificationsResponse) response).getNotifications());
        }
    }
}
