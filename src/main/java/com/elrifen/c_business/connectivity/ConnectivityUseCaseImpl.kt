package com.elrifen.c_business.connectivity

import com.elrifen.d_entity.bean.BooleanHolder
import network.ConnectivityUseCase
import provider.ThreadingProvider
import sc.j_2
import sc.k_2
import sc.l_2
import tc.b_2
import io.reactivex.functions.Function
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectivityUseCaseImpl : ConnectivityUseCase {

    /**
     * Each NetworkSubscription appears at most once, because add skips one that is already
     * present.
     */
    private val subscriptions: MutableList<NetworkSubscription>

    @Inject
    lateinit var threadingProvider: ThreadingProvider

    init {
        subscriptions = ArrayList()
    }

    override fun registerForNetworkEvents(): j_2<BooleanHolder> {
        // Every call gets its own subscription. It joins the list only when b runs, not here.
        val subscription = NetworkSubscription()
        val networkEvents = j_2.g(subscription)
            .let { it.w(NetworkStateMapper) }

        return networkEvents.f(threadingProvider.schedulersTransformer())
    }

    override fun setActive(isNetworkUp: Boolean) {
        try {
            // Walks a copy, so a subscription that disposes and removes itself during delivery
            // does not change the list being iterated.
            synchronized(this) { ArrayList(subscriptions) }.forEach { it.onResult(isNetworkUp) }
        } catch (e: ArrayOutOfBoundsException) {
        }
    }

    @Synchronized
    private fun remove(subscription: NetworkSubscription) {
        try {
            // Loops until no copy remains, so removal holds even if duplicates were ever present.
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

    private inner class NetworkSubscription : l_2<Boolean>, b_2 {

        private var emitter: k_2<Boolean>? = null

        /**
         * False both before b has stored an emitter and after dispose has cleared it.
         */
        override fun a(): Boolean =
            try {
                emitter?.a() == true
            } catch (e: ArrayOutOfBoundsException) {
                false
            }

        override fun b(emitter: k_2<Boolean>) {
            addSafely(this@ConnectivityUseCaseImpl, this)
            // The subscription is listed before its emitter is stored. A state pushed between
            // these two lines finds no emitter and is dropped.
            this.emitter = emitter
        }

        fun onResult(isNetworkUp: Boolean) {
            if (a()) {
                dispose()
                return
            }
            emitter?.c(isNetworkUp)
        }

        override fun dispose() {
            try {
                // Leaves the list first, so setActive stops reaching this subscription before its
                // emitter is cleared.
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
