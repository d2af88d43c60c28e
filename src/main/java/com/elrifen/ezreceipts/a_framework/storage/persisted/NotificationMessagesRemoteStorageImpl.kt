/*
 * Implements NotificationMessagesStorage against the notifications API from the injected
 * ApiEndpointProvider, and every method returns an RxJava Single. Each online call runs the
 * response through DefaultResponseErrorMapper, turns any error into a value with
 * ThrowableToResultMapper, and then applies a call-specific final mapper. Only
 * fetchNotificationMessages checks DateFormatter.isNetworkAvailable() first. apiEndpointProvider
 * must be injected before any method runs, or lateinit throws
 * UninitializedPropertyAccessException.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.NotificationMessageEntity
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.phone.DateFormatter
import app.dto.EmployeeEventIdDTO as EmployeeEventId
import app.dto.UpdatePushNotificationsRequestDTO as UpdatePushNotificationsRequest
import io.reactivex.functions.Function
import javax.inject.Inject
import app.mapper.NotificationsResultMapper
import io.reactivex.Single
import notificationstorage.NotificationMessagesStorage
import result.ApiError
import result.Result

class NotificationMessagesRemoteStorageImpl : NotificationMessagesStorage {
    class ParseException() : RuntimeException()

    class DeleteNotificationsException : RuntimeException()
    class UpdateNotificationsException : RuntimeException()

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun fetchNotificationMessages(
        userToken: String,
        url: String
    ): Single<*> {

        // The check runs when the method is called, not when the Single is subscribed, so a Single
        // built while online still makes the request if it is subscribed later.
        if (DateFormatter.isNetworkAvailable()) {
            // onErrorReturn comes after DefaultResponseErrorMapper, so errors from the request and
            // from that mapper both become values before NotificationsResultMapper runs.
            return apiEndpointProvider.notificationsApi()
                .getNotificationTypes(userToken, url)
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(NotificationsResultMapper())
        } else {
            // Returns an already-successful Single holding Result(ApiError(-2)) and never touches
            // apiEndpointProvider.
            return Single.just(Result(ApiError(-2)))
        }
    }

    /**
     * Only employeeEventId from each key is sent, each wrapped in EmployeeEventId inside one
     * request, and an empty list sends an empty request. There is no network check, so offline
     * failures arrive through ThrowableToResultMapper.
     */
    override fun deleteNotifications(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): Single<*> {
        return apiEndpointProvider.notificationsApi()
            .deleteNotificationSubscription(
                url,
                UpdatePushNotificationsRequest(keysForNotificationsSeenToSync.map { EmployeeEventId(it.employeeEventId) })
            )
            .map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(DeleteNotificationsMapper)
    }

    /**
     * Builds the same request and pipeline as deleteNotifications, but calls
     * updateNotificationSubscription and ends with UpdateNotificationsMapper.
     */
    override fun updateNotifications(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): Single<*> {
        return apiEndpointProvider.notificationsApi()
            .updateNotificationSubscription(url, UpdatePushNotificationsRequest(keysForNotificationsSeenToSync.map { EmployeeEventId(it.employeeEventId) }))
            .map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(UpdateNotificationsMapper)
    }

    /**
     * Ignores the incoming value and returns Result(null) for every input, including results that
     * ThrowableToResultMapper produced from errors.
     */
    private object DeleteNotificationsMapper: Function<Any, Result?> {
        override fun apply(it: Any): Result? {
            return try {
                Result(null)
            } catch (e: DeleteNotificationsException) {
                null
            }
        }
    }

    /**
     * Like DeleteNotificationsMapper, it returns Result(null) whatever value arrives.
     */
    private object UpdateNotificationsMapper: Function<Any, Result?> {
        override fun apply(it: Any): Result? {
            return try {
                Result(null)
            } catch (e: UpdateNotificationsException) {
                null
            }
        }
    }
}
