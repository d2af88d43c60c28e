package app.submit.model

import mvp.base.DataChangeView
import submit.AddProviderView

/**
 * The pay-my-provider add-provider form's presenter (AddProviderPresenterImpl): the form's field
 * changes and leaving (DataChangeView), and its save once every check passed.
 */
interface AddProviderPresenter : DataChangeView {
    fun onSubmit()

    /** The form base's save with every check passed (BaseAddNewProviderFragment.onSaveClick). */
    override fun onBack() = onSubmit()

    /** The form hands itself over: the presenter loads the states and fills the form. */
    fun attachView(view: AddProviderView) = showResult(view)

    /** The form is shown; the presenter has started with attachView. */
    fun onStart() {}
}
