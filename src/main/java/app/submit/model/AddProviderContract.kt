package app.submit.model

import mvp.base.DataChangeView

/**
 * The pay-my-provider add-provider form's presenter (AddProviderPresenterImpl): the form's field
 * changes and leaving (DataChangeView), and its save once every check passed.
 */
interface AddProviderPresenter : DataChangeView {
    fun onSubmit()

    /** The form base's save with every check passed (BaseAddNewProviderFragment.onSaveClick). */
    override fun onBack() = onSubmit()
}
