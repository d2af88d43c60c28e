/*
 * Implements ReceiptStore with a stored first-login push-notification flag, a per-user
 * notification count, the sending of seen-notification keys to a configured URL, and a fan-out of
 * refresh signals to live observers. getSettings builds an Observable whose source is a new inner
 * Subscriber. When that stream is subscribed, the Subscriber registers itself in the shared
 * subscribers list and keeps its emitter, and refresh() pushes an empty string through every
 * registered emitter. Disposing the stream reaches the Subscriber's dispose, which takes it out of
 * the list. The list is changed only under the instance's monitor, and refresh copies it under
 * that monitor before emitting.
 */
package com.elrifen.c_business.notifications

import java.lang.Integer
import javax.inject.Inject
import javax.inject.Singleton
import app.store.ReceiptStore
import com.elrifen.d_entity.bean.NotificationMessageEntity
import app.repository.ClientConfigurationRepository
import repository.PushNotificationsRepository
import app.repository.UserProfileRepository
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import provider.ThreadingProvider

@Singleton
class PushNotificationsUseCaseImpl : ReceiptStore {
    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var pushNotificationsRepository: PushNotificationsRepository

    @Inject
    lateinit var threadingProvider: ThreadingProvider

    @Inject
    lateinit var userProfileRepository: UserProfileRepository
    /**
     * Registry of live Subscribers. addSubscriber and removeSubscriber change it while holding the
     * instance lock, and refresh iterates over a snapshot of it.
     */
    private val subscribers: MutableList<Subscriber> = mutableListOf()

    override fun isReady(): Boolean {
            try {
                return this.pushNotificationsRepository.isFromPNFirstTimeLoginEnabled()
            } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {
                return false
            }
        }

    override fun getSettings(): Observable<*> {
            // Each call makes its own Subscriber, so each subscription gets a separate emitter and
            // registry entry. The stream carries no data, only a signal to reload, and runs on the
            // schedulers chosen by threadingProvider.
            return Observable.create(Subscriber()).compose(
                this.threadingProvider.schedulersTransformer<String>()
            )
        }

    @Synchronized
    fun addSubscriber(subscriber: Subscriber) {
        // The contains check keeps a Subscriber from being listed twice, so one refresh signals it
        // exactly once.
        if (!this.subscribers.contains(subscriber)) {
            this.subscribers.add(subscriber)
        }
    }

    override fun getCount(): Int {
            try {
                // The count is scoped to the stored profile's profileId. If no profile is stored,
                // `!!` throws NullPointerException, which the catch below does not handle.
                return this.pushNotificationsRepository.getNotificationCount(this.userProfileRepository.get()!!.profileId)
            } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {
                return 0
            }
        }

    // Registers itself on subscribe and forwards refresh events to its emitter until disposed.
    inner class Subscriber : ObservableOnSubscribe<String>, Disposable {
        /**
         * Null before subscribe and again after dispose, so emitUpdate at those times does
         * nothing.
         */
        private var emitter: ObservableEmitter<String>? = null

        override fun isDisposed(): Boolean = this.emitter?.isDisposed() == true

        override fun subscribe(emitter: ObservableEmitter<String>) {
            // Registering this object as the emitter's disposable makes disposal downstream call
            // dispose() below, which removes the object from the registry.
            emitter.setDisposable(this)
            try {

                // A refresh that runs between this registration and the next line finds a null
                // emitter and skips this Subscriber.
                this@PushNotificationsUseCaseImpl.addSubscriber(this)
                this.emitter = emitter
            } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
        }

        fun emitUpdate() {
            val emitter: ObservableEmitter<String>? = this.emitter
            if (emitter != null) {
                // The empty string is only a signal; observers act on the event, not on its value.
                emitter.onNext("")
            }
        }

        override fun dispose() {
            try {

                this@PushNotificationsUseCaseImpl.removeSubscriber(this)
                this.emitter = null
            } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
        }
    }

    override fun setActive(isFromPNFirstTimeLoginEnabled: Boolean) {
        try {

            // Persists the flag that isReady reads back.
            this.pushNotificationsRepository.setFromPNFirstTimeLoginEnabled(isFromPNFirstTimeLoginEnabled)
        } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
    }

    @Synchronized
    fun removeSubscriber(subscriber: Subscriber) {
        try {

            // Removes every occurrence of the Subscriber, not only the first.
            while (this.subscribers.contains(subscriber)) {
                this.subscribers.remove(subscriber)
            }
        } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
    }

    override fun refresh() {
        try {

            // The list is copied while holding the lock and emissions happen after the lock is
            // released, so downstream code never runs under the monitor and concurrent add or
            // remove calls cannot disturb this loop.
            for (subscriber in synchronized(this) { this.subscribers.toList() }) {
                subscriber.emitUpdate()
            }
        } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
    }

    override fun query(keysForNotificationsSeenToSync: List<Any?>): Single<*> {
        // Sends the seen keys through updateSeenNotificationKeys to the
        // "updatePushNotificationMessagesURL" link. The unchecked casts assume the caller passes
        // StorageKey elements.
        return (this.pushNotificationsRepository.updateSeenNotificationKeys(keysForNotificationsSeenToSync as List<NotificationMessageEntity.StorageKey>,
            (if (Integer.parseInt("0") != 0) null else this.clientConfigurationRepository.get())!!.getLinkUrl("updatePushNotificationMessagesURL"))!! as io.reactivex.Single<Any>)
            .compose(if (Integer.parseInt("0") != 0) null else this.threadingProvider.applySchedulers())
    }

    override fun fetch(keysForNotificationsSeenToSync: List<Any?>): Single<*> {

        // Takes the same inputs and link as query but calls sendSeenNotificationKeys instead.
        return (this.pushNotificationsRepository.sendSeenNotificationKeys(keysForNotificationsSeenToSync as List<NotificationMessageEntity.StorageKey>,
            (if (Integer.parseInt("0") != 0) null else this.clientConfigurationRepository.get())!!.getLinkUrl("updatePushNotificationMessagesURL"))!! as io.reactivex.Single<Any>)
            .compose(if (Integer.parseInt("0") != 0) null else this.threadingProvider.applySchedulers())
    }
}
