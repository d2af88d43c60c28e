package com.elrifen.b_adapter.presenter.home

/**
 * Contract of the user home screen's presenter.
 */
interface UserHomePresenterContract {

    /** Thrown by the home screen's state and the models it shows; callers catch and drop it. */
    class Exception : RuntimeException()
}
