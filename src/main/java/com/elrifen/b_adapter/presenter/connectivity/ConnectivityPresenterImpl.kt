/*
 * Watches network connectivity only while the screen is resumed. onResume subscribes to the use
 * case's network events and onPause drops that subscription. Each event goes to
 * ConnectivityEventHandler: on a false value, when the request provides a controller, it sets that
 * controller's enabled flag and calls onBack. Errors go to ConnectivityErrorHandler. The
 * subscription is kept in view and also registered with the base presenter's disposables, so
 * monitorConnectivity updates both.
 */
package com.elrifen.b_adapter.presenter.connectivity

import com.elrifen.d_entity.bean.BooleanHolder
import app.lifecycle.ControllerProvider
import app.lifecycle.Pausable
import mvp.base.BasePresenter
import network.ConnectivityUseCase
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class ConnectivityPresenterImpl : BasePresenter(), Pausable {

    @Inject
    lateinit var connectivityUseCase: ConnectivityUseCase

    /**
     * Holds the last subscription made by monitorConnectivity. Pausing does not clear it, so it
     * still points at the removed subscription until the next resume replaces it.
     */
    private var view: Disposable? = null

    override fun onResume() {
        monitorConnectivity(true)
    }

    override fun onPause() {
        monitorConnectivity(false)
    }

    // Drops the current subscription and subscribes again only while monitoring.
    private fun monitorConnectivity(monitor: Boolean) {
        view?.also { removeDisposable(it) }

        if (monitor) {
            view = connectivityUseCase.registerForNetworkEvents()
                .subscribe(ConnectivityEventHandler(), ConnectivityErrorHandler)
                .also { addDisposable(it) }
        }
    }

    /**
     * A null request yields null, while a non-null request of another type throws
     * ClassCastException.
     */
    private val currentView get() = request as ControllerProvider?

    private inner class ConnectivityEventHandler : Consumer<BooleanHolder> {
        override fun accept(o: BooleanHolder) {
            onConnectivityChanged(o)
        }

        // On a negative event, flags the view's controller and leaves the screen.
        fun onConnectivityChanged(connectivityEvent: BooleanHolder) {
            if (!connectivityEvent.value &&
                currentView != null &&
                currentView!!.controller != null
            ) {
                currentView!!.controller!!.enabled = true
                currentView!!.onBack()
            }
        }
    }

    private object ConnectivityErrorHandler : Consumer<Throwable> {
        override fun accept(o: Throwable) {
            onError(o)
        }

        fun onError(it: Throwable) {
        }
    }
}
