/*
 * Defines a presenter base that holds the currently bound view and a container of Rx
 * subscriptions. Binding runs the hooks in a fixed order, and closing disposes every subscription
 * and unbinds the view.
 */
package mvp.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter : BaseView {
    private var currentRequest: PresenterView? = null
    private var disposables = CompositeDisposable()

    override fun onClose() {
        synchronized(this) {
            disposables.dispose()
            // A disposed CompositeDisposable immediately disposes anything added later, so a fresh
            // one is created to keep addDisposable usable after close.
            disposables = CompositeDisposable()
        }
        currentRequest = null
    }

    override fun showResult(result: Any?) {
        // Casts the argument, so a value that is not a PresenterView throws ClassCastException.
        bindRequest(result as PresenterView?)
    }

    protected open fun onBound() {

    }

    protected open fun onEmptyResult() {

    }

    protected open val request: PresenterView? get() = currentRequest

    /** The bound view as the type the presenter drives (null when none is bound). */
    @Suppress("UNCHECKED_CAST")
    protected fun <V> view(): V? = currentRequest as V?

    open fun bindRequest(result: PresenterView?) {
        currentRequest = result
        // A null result throws; onValidResult runs only when a view state exists and is busy, and
        // onEmptyResult runs otherwise, always before onBound and onBack.
        if (result!!.viewState != null && result.viewState!!.isBusy) {
            onValidResult()
        } else {
            onEmptyResult()
        }

        onBound()
        result.onBack()
    }

    protected open fun onValidResult() {

    }

    @Synchronized
    protected fun addDisposable(disposable: Disposable?) {
        disposables.add(disposable!!)
    }

    @Synchronized
    protected fun removeDisposable(disposable: Disposable?) {
        // CompositeDisposable.remove also disposes the removed subscription, while clear disposes
        // all of them but leaves the container reusable.
        disposables.remove(disposable!!)
    }

    @Synchronized
    protected fun clearDisposables() {
        disposables.clear()
    }
}
