/*
 * Obtains the device's FCM token from FirebaseMessaging and calls the push-notification endpoints.
 * fetchFcmToken wraps Firebase's asynchronous task in Single.create, so each subscription starts a
 * new token request, and the companion's callback completes the emitter. forwardFcmToken and
 * fetchPushNotification check DateFormatter.isNetworkAvailable() when called and return a Result
 * with ApiError(-2) when it is false. Otherwise they map the response, turn thrown errors into
 * values, and then apply PushNotificationMapper or ResponseMapper respectively.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.dto.ForwardFcmDTO as ForwardFcm
import app.dto.ForwardFcmPushNotificationDTO as ForwardFcmPushNotification
import app.logging.LogManager
import app.mapper.PushNotificationMapper
import mapper.ResponseMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import fcm.FcmTokenRemoteStorage
import result.ApiError
import result.Result
import app.logging.Logger2
import io.reactivex.Single
import io.reactivex.SingleEmitter

class FcmTokenRemoteStorageImpl @Inject constructor() : FcmTokenRemoteStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    open class NullPointerException : RuntimeException() {

    }

    companion object {
        /**
         * Held in the companion so the callbacks below can log without an instance.
         */
        private val logger: Logger2 = LogManager.getInstance().getLogger(FcmTokenRemoteStorageImpl::class.java)
        private fun requestFcmToken(singleSubscriber: SingleEmitter<String>) {
            // Nothing is emitted until this listener runs; Play services calls it on the main
            // thread when no executor is given.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onFcmTokenComplete(singleSubscriber, task) }
        }

        private fun onFcmTokenComplete(singleSubscriber: SingleEmitter<String>, task: Task<String>) {
            if (task.isSuccessful) {
                // Both branches call onSuccess, so subscribers see a failure only through the
                // emitted value, never through onError.
                singleSubscriber.onSuccess(task.result.toString())
            } else {
                // Something failed. i am just accepting empty string.
                singleSubscriber.onSuccess("")
                // Logging happens after the emission, so the subscriber may already have the value
                // when the exception is recorded.
                logger.error(task.exception, true)
            }
        }
    }


    override fun fetchFcmToken(): Single<*> {
        return Single.create<String> { singleSubscriber -> requestFcmToken(singleSubscriber) }
    }

    override fun forwardFcmToken(url: String,fcmToken: String): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            val forwardtoken = fcmToken
            // The token is nested twice: first in ForwardFcmPushNotification, then in the
            // ForwardFcm body sent to url.
            val forwardPushNotificationToken = ForwardFcmPushNotification(forwardtoken)
            val forwardFcmTokenData = ForwardFcm(forwardPushNotificationToken)
            return apiEndpointProvider.getFcmTokenApi().forwardFcmToken(url,forwardFcmTokenData)
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(PushNotificationMapper())
        }
        // Not available: emit an error result without calling the API
        return Single.just(Result(ApiError(-2)))
    }

    override fun fetchPushNotification(url: String): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            return apiEndpointProvider.getFcmTokenApi().getPushNotification(url)
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(ResponseMapper())
        }
        // Not available: emit an error result without calling the API
        return Single.just(Result(ApiError(-2)))
    }
}
