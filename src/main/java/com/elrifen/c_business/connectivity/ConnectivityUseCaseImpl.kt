/*
 * Fans a network up/down flag out to every live subscriber as a BooleanHolder stream. Each call to
 * registerForNetworkEvents builds one NetworkSubscription. Once its Observable is subscribed, the
 * subscription records the emitter and joins the shared list, and setActive pushes each value to
 * every listed entry. Disposing downstream reaches dispose through setDisposable, which drops the
 * entry and clears the emitter. The list is guarded by this instance's monitor, which both the
 * synchronized block in setActive and the @Synchronized add and remove use.
 */
package com.elrifen.c_business.connectivity

import com.elrifen.d_entity.bean.BooleanHolder
import network.ConnectivityUseCase
import provider.ThreadingProvider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectivityUseCaseImpl : ConnectivityUseCase {

    /**
     * Holds subscriptions whose Observable has been subscribed and not yet disposed. Entries
     * compare by identity, since NetworkSubscription does not override equals.
     */
    private val subscriptions: MutableList<NetworkSubscription>

    @Inject
    lateinit var threadingProvider: ThreadingProvider

    init {
        subscriptions = ArrayList()
    }

    override fun registerForNetworkEvents(): Observable<BooleanHolder> {
        // Every call gets its own subscription. It joins the list only when subscribe runs, not here.
        val subscription = NetworkSubscription()
        val networkEvents = Observable.create(subscription)
            .let { it.map(NetworkStateMapper) }

        return networkEvents.compose(threadingProvider.schedulersTransformer())
    }

    override fun setActive(isNetworkUp: Boolean) {
        try {
            // The list is copied under the lock and walked outside it. An onResult that disposes,
            // and so calls remove, therefore does not change the list being iterated, and
            // downstream emission runs without holding the monitor.
            synchronized(this) { ArrayList(subscriptions) }.forEach { it.onResult(isNetworkUp) }
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    @Synchronized
    private fun remove(subscription: NetworkSubscription) {
        try {
            while (subscriptions.contains(subscription)) {
                subscriptions.remove(subscription)
            }
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    @Synchronized
    private fun add(subscription: NetworkSubscription) {
        if (!subscriptions.contains(subscription)) {
            subscriptions.add(subscription)
        }
    }

    private inner class NetworkSubscription : ObservableOnSubscribe<Boolean>, Disposable {

        private var emitter: ObservableEmitter<Boolean>? = null

        /**
         * False both before subscribe has stored an emitter and after dispose has cleared it.
         */
        override fun isDisposed(): Boolean =
            try {
                emitter?.isDisposed() == true
            } catch (e: ArrayOutOfBoundsException) {
                false
            }

        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            // Registered first, so that disposing the downstream subscription runs dispose and
            // unregisters this entry.
            emitter.setDisposable(this)
            addSafely(this@ConnectivityUseCaseImpl, this)
            // Assigned after the list entry exists. A setActive call landing in between sees a
            // null emitter: isDisposed returns false and the safe call skips onNext, so that one
            // value is dropped. Subscribing the same Observable again reuses this object, so add
            // keeps a single entry and the newer emitter replaces the old one.
            this.emitter = emitter
        }

        fun onResult(isNetworkUp: Boolean) {
            // An emitter that was disposed without dispose running is cleaned up here on the next
            // value, instead of receiving it.
            if (isDisposed()) {
                dispose()
                return
            }
            emitter?.onNext(isNetworkUp)
        }

        override fun dispose() {
            try {
                removeSafely(this@ConnectivityUseCaseImpl, this)
                emitter = null
            } catch (e: ArrayOutOfBoundsException) {
            }
        }
    }

    private object NetworkStateMapper : Function<Boolean, BooleanHolder> {

        override fun apply(isNetworkUp: Boolean): BooleanHolder? =
            try {
                BooleanHolder(isNetworkUp)
            } catch (e: RegisterNetworkEventsIOException) {
                null
            }
    }

    companion object {
        private fun removeSafely(impl: ConnectivityUseCaseImpl, subscription: NetworkSubscription) {
            try {
                impl.remove(subscription)
            } catch (e: ArrayOutOfBoundsException) {
            }
        }

        private fun addSafely(impl: ConnectivityUseCaseImpl, subscription: NetworkSubscription) {
            try {
                impl.add(subscription)
            } catch (e: ArrayOutOfBoundsException) {
            }
        }
    }

    class ArrayOutOfBoundsException : RuntimeException()

    class RegisterNetworkEventsIOException : RuntimeException()
}
