package com.elrifen.ezreceipts.a_framework.ui

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import mvp.base.AddProviderState
import mvp.base.BaseState

/**
 * The add-provider form base as the pay-my-provider form (PmpAddNewProviderFragment) names it:
 * BaseAddNewProviderFragment with the form's state under getProviderState, restored by
 * restoreState, and its presenter attached and started with the screen's data.
 */
abstract class ProviderFormFragment<VB : ViewBinding> : BaseAddNewProviderFragment<VB>() {

    abstract fun getProviderState(): AddProviderState?

    abstract fun getProviderStateBase(): BaseState?

    abstract fun restoreState(savedInstanceState: Bundle?)

    abstract fun attachPresenter()

    abstract fun startPresenter()

    open fun hasToolbar() = false

    override fun getFormHolder(): AddProviderState? = getProviderState()

    override fun getViewState(): AddProviderState? = getProviderState()

    override fun onRestoreState(savedInstanceState: Bundle?) = restoreState(savedInstanceState)

    override fun initData() {
        attachPresenter()
        startPresenter()
    }
}
