package app.contact.state

import io.reactivex.Single

/**
 * What a journey screen that ends in a login asks of its presenter (V: the screen). The screen
 * attaches and detaches it; the presenter's names for these are onInitView and onClose.
 */
interface LoginPresenter<V> {
    fun onInitView(view: V)
    fun onClose()
    /** The login the journey's answer allows (with the token it gave). */
    fun login(): Single<*>
    fun onCancelClicked()
    fun onBackClicked()
    fun onCloseClicked()

    fun attach(view: V) = onInitView(view)
    fun detach() = onClose()
}
