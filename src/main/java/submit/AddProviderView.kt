package submit

import mvp.base.AddProviderState
import mvp.base.PresenterView

/** The add-provider form, as AddProviderPresenterImpl drives it. */
interface AddProviderView : PresenterView {
    override fun getViewState(): AddProviderState?

    /** The states are being loaded. */
    fun setBusy(isBusy: Boolean)

    /** The states could not be loaded: the state's error (selectedProvider) is shown. */
    fun showError()

    /** The states are loaded (the state's fields): the state list is filled. */
    fun navigateBack()

    /** The form is filled from the state's provider (selectedType). */
    fun updateView()

    /** The form is left without a provider. */
    fun dismiss()

    /** The provider is taken: the form hands it back. */
    fun showNoProvider()

    /** The provider's address asks for a message first (the state's settings). */
    fun showHeaderSaved()
}
