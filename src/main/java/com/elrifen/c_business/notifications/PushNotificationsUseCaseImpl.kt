package com.elrifen.c_business.notifications

import java.lang.Integer
import javax.inject.Inject
import javax.inject.Singleton
import app.store.ReceiptStore
import repositories.ClientConfigurationRepository
import repositories.PushNotificationsRepository
import repositories.UserProfileRepository
import sc.Observable
import sc.ObservableEmitter
import sc.ObservableOnSubscribe
import sc.Single
import tc.Disposable
import threading.ThreadingProvider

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
     * Each Subscriber appears here at most once, and refresh() notifies them in the order they
     * were added.
     */
    private val subscribers: MutableList<Subscriber> = mutableListOf()

    override val isReady: Boolean
        get() {
            try {
                return this.pushNotificationsRepository.isReady()
            } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {
                return false
            }
        }

    /**
     * Each access builds a new Subscriber, which joins the list only once the Observable is
     * subscribed.
     */
    override val settings: Observable<*>
        get() {
            return Observable.create(Subscriber()).compose(
                this.threadingProvider.applyObservableSchedulers()
            )
        }

    fun addSubscriber(subscriber: Subscriber) {
        if (!this.subscribers.contains(subscriber)) {
            this.subscribers.add(subscriber)
        }
    }

    override val count: Int
        get() {
            try {
                // This needs a stored user profile. Without one, `!!` throws a
                // NullPointerException, which the ParseException handler does not catch.
                return this.pushNotificationsRepository.getCount(this.userProfileRepository.get()!!.getUserId())
            } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {
                return 0
            }
        }

    // Registers itself on subscribe and forwards refresh events to its emitter until disposed.
    inner class Subscriber : ObservableOnSubscribe<String>, Disposable {
        private var emitter: ObservableEmitter<String>? = null

        override fun isDisposed(): Boolean = this.emitter?.isDisposed == true

        override fun subscribe(emitter: ObservableEmitter<String>) {
            try {

                // The subscriber is registered before its emitter is stored. A refresh that lands
                // in between finds a null emitter and skips it.
                this@PushNotificationsUseCaseImpl.addSubscriber(this)
                this.emitter = emitter
            } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
        }

        fun emitUpdate() {
            val emitter: ObservableEmitter<String>? = this.emitter
            if (emitter != null) {
                // The empty string carries no data. Only the event itself signals that
                // push-notification data changed.
                emitter.onNext("")
            }
        }

        override fun dispose() {
            try {

                // Removing the subscriber before clearing the emitter means refresh() can no
                // longer reach it once it is disposed.
                this@PushNotificationsUseCaseImpl.removeSubscriber(this)
                this.emitter = null
            } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
        }
    }

    override fun setActive(isFromPNFirstTimeLoginEnabled: Boolean) {
        try {

            this.pushNotificationsRepository.setActive(isFromPNFirstTimeLoginEnabled)
        } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
    }

    fun removeSubscriber(subscriber: Subscriber) {
        try {

            // The loop removes every copy, so duplicates are cleared even if the list was filled
            // without addSubscriber.
            while (this.subscribers.contains(subscriber)) {
                this.subscribers.remove(subscriber)
            }
        } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
    }

    override fun refresh() {
        try {

            for (subscriber in this.subscribers) {
                subscriber.emitUpdate()
            }
        } catch (exception: `PushNotificationsUseCaseImpl$ParseException`) {}
    }

    /**
     * query and fetch post to the same configured URL, and both need a client configuration to be
     * present.
     */
    override fun query(keysForNotificationsSeenToSync: List<Any>): Single<*> {
        return this.pushNotificationsRepository.query(keysForNotificationsSeenToSync,
            (if (Integer.parseInt("0") != 0) null else this.clientConfigurationRepository.get())!!.getUrl("updatePushNotificationMessagesURL"))!!
            .compose(if (Integer.parseInt("0") != 0) null else this.threadingProvider.applySingleSchedulers())
    }

    override fun fetch(keysForNotificationsSeenToSync: List<Any>): Single<*> {

        return this.pushNotificationsRepository.fetch(keysForNotificationsSeenToSync,
            (if (Integer.parseInt("0") != 0) null else this.clientConfigurationRepository.get())!!.getUrl("updatePushNotificationMessagesURL"))!!
            .compose(if (Integer.parseInt("0") != 0) null else this.threadingProvider.applySingleSchedulers())
    }
}
