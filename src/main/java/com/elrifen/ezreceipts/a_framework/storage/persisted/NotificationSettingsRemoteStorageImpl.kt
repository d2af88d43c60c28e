/*
 * Saves and fetches notification settings through the notifications API from the field-injected
 * apiEndpointProvider. Both methods check DateFormatter.isNetworkAvailable() when called and
 * return a Single of Result(ApiError(-2)) when it is false. When online, the call's Single goes
 * through DefaultResponseErrorMapper and then ThrowableToResultMapper, so errors become values. A
 * final mapper specific to the call runs last. Before sending, updateNotificationSettings converts
 * the entities into a PushNotificationSettings request.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.NotificationSettingEntity
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.phone.DateFormatter
import app.dto.PushNotificationSettings
import javax.inject.Inject
import app.mapper.NotificationSettingsResultMapper
import io.reactivex.Single
import mapper.SaveNotificationSettingsMapper
import notifications.NotificationSettingsStorage
import result.ApiError
import result.Result

class NotificationSettingsRemoteStorageImpl : NotificationSettingsStorage {
    class ParseException() : RuntimeException()

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun updateNotificationSettings(
        url: String,
        notificationSettings: List<NotificationSettingEntity>
    ): Single<*> {
        return if (DateFormatter.isNetworkAvailable()) {

            // Adds one PushNotificationSetting per entity, in input order, and an empty input list
            // sends an empty settings list.
            val request = PushNotificationSettings().apply {
                pushNotificationSettings = ArrayList<PushNotificationSettings.PushNotificationSetting>().apply {
                    notificationSettings.forEach {
                        this.add(
                            PushNotificationSettings.PushNotificationSetting().apply {
                                id = it.settingId.toString()
                                // Only booleanValue equal to true gives "YES", while false and
                                // null both give "NO".
                                value = if (it.booleanValue == true) "YES" else "NO"
                            }
                        )
                    }
                }
            }

            // SaveNotificationSettingsMapper receives either the mapped response or the result
            // built from an error.
            apiEndpointProvider.notificationsApi()
                .saveNotificationsSettings(url, request)
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(SaveNotificationSettingsMapper())
        } else {
            // Offline short-circuit that makes no request.
            return Single.just(Result(ApiError(-2)))
        }
    }

    /**
     * The return type is nullable because null comes back only if a ParseException is thrown while
     * the Single is being built. Errors during the request surface later and are not caught here.
     */
    override fun fetchNotificationSettings(
        userToken: String?,
        url: String
    ): Single<*>? {

        try {
            // userToken may be null and is passed to getNotificationsSettings unchanged.
            if (DateFormatter.isNetworkAvailable()) {
                return apiEndpointProvider.notificationsApi()
                    .getNotificationsSettings(userToken, url)
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(NotificationSettingsResultMapper())
            } else {
                return Single.just(Result(ApiError(-2)))
            }
        } catch (exception: ParseException) {
            return null
        }
    }
}
