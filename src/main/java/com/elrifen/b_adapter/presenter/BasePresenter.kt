package com.elrifen.b_adapter.presenter

/** A presenter that drives one view of type V while it is attached (HmrEnterDescriptionPresenterImpl). */
abstract class BasePresenter<V> {
    protected var view: V? = null

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
    }
}
