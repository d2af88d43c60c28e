/*
 * Base activity that gives subclasses shared setup: dependency injection, connectivity
 * registration, an offline dialog tied to the lifecycle, a session timeout check on create, and
 * lifecycle logging. It keeps a list of ActivityListener objects. Every user interaction, and
 * every onResume, calls onSessionEnded on each of them. finish() always adds the finish animation.
 */
package com.elrifen.ezreceipts.a_framework.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elrifen.ezreceipts.AnimRes
import com.elrifen.ezreceipts.a_framework.ui.connectivity.ConnectivityController
import connectivity.ConnectivityProvider
import app.di.Bindings
import javax.inject.Inject
import listeners.ActivityListener
import listeners.ListenerHost
import app.logging.Logger2
import app.logging.LogManager
import session.SessionUseCase

abstract class HostActivity : AppCompatActivity(), ListenerHost {

    @Inject
    lateinit var connectivityProvider: ConnectivityProvider

    @Inject
    lateinit var sessionUseCase: SessionUseCase

    /**
     * The logger is named after the runtime subclass and is exposed to subclasses as logger2.
     */
    private val logger: Logger2 = LogManager.getInstance().getLogger(this::class.java)
    private val listeners = arrayListOf<ActivityListener>()

    protected val logger2: Logger2
        get() = logger

    protected fun applyFinishTransition() {
        overridePendingTransition(
            AnimRes.finishEnter,
            AnimRes.finishExit
        )
    }

    override fun addListener(listener: ActivityListener) {
        listeners.add(listener)
    }

    override fun finish() {
        super.finish()
        applyFinishTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks the system to hide non-system overlay windows drawn over this activity's window.
        window.setHideOverlayWindows(true)
        // Must run before the register and checkTimeout calls below, which use the lateinit fields
        // it fills.
        Bindings.inject(this)

        connectivityProvider.register()
        // The screen's offline dialog follows this activity's lifecycle.
        ConnectivityController(this).observeLifecycle(this)

        logger.info(javaClass.simpleName + " onCreate()")

        sessionUseCase.checkTimeout()
    }

    override fun onDestroy() {
        // Undoes the register call made in onCreate.
        connectivityProvider.unregister()
        logger.info(javaClass.simpleName + " onDestroy()")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        logger.info(javaClass.simpleName + " onPause()")
    }

    /**
     * A null listener is ignored.
     */
    override fun onRemoveListener(listener: ActivityListener?) {
        listener?.let {
            listeners.remove(listener)
        }
    }

    override fun onResume() {
        super.onResume()
        logger.info(javaClass.simpleName + " onResume()")
        // Calling this here notifies listeners on every resume as well as on touches.
        onUserInteraction()
    }

    override fun onStart() {
        super.onStart()
        logger.info(javaClass.simpleName + " onStart()")
    }

    override fun onStop() {
        super.onStop()
        logger.info(javaClass.simpleName + " onStop()")
    }

    override fun onUserInteraction() {
        listeners.forEach { listener -> listener.onSessionEnded() }
    }
}
