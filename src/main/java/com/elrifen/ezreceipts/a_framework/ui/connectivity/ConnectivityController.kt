/*
 * Connects an Android lifecycle to an injected presenter and shows a single OK dialog when onBack
 * is called. After observeLifecycle registers this object, onCreate passes the controller to the
 * presenter through showResult, and onPause, onResume and onDestroy are forwarded to it. One
 * ToggleState object serves as both controller and view state, and its enabled flag decides
 * whether onBack shows anything.
 */
package com.elrifen.ezreceipts.a_framework.ui.connectivity

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di.Bindings
import app.lifecycle.ControllerProvider
import app.lifecycle.Pausable
import app.lifecycle.ToggleState
import app.repository.FlagHolder
import mvp.base.BaseState
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator
import javax.inject.Inject

class ConnectivityController @Inject constructor(private val context: Context?) : DefaultLifecycleObserver, ControllerProvider {
    private val state = ToggleState()

    @Inject
    lateinit var presenter: Pausable

    @Inject
    lateinit var loginStatusRepository: FlagHolder

    @Inject
    lateinit var dialogCreator : DialogCreator

    init {
        // Runs in init so the @Inject fields can be set before any callback reads them, since
        // reading an unset lateinit field throws UninitializedPropertyAccessException.
        Bindings.inject(this)
    }

    /**
     * Returns the same object as getViewState, so a change through either path shows up in the
     * other.
     */
    override fun getController(): ToggleState = state

    override fun getViewState(): BaseState = state

    // Shows the dialog once; its text depends on the login status.
    override fun onBack() {
        with(state) {
            // A null context or an already cleared flag turns the call into a no-op.
            if (!enabled || context == null) return
            if (loginStatusRepository.isFlagged()) {
                dialogCreator.showOkDialog(context, context.getString(StringIds.Z1), context.getString(StringIds.df), null, null)
            } else {
                dialogCreator.showOkDialog(context, context.getString(StringIds.H6), context.getString(StringIds.G6), null, null)
            }
            // Clearing the flag after the dialog is shown makes every later onBack return early.
            enabled = false
        }
    }

    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        presenter.showResult(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        presenter.onClose()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        presenter.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        presenter.onResume()
    }
}
