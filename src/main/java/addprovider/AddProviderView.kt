package addprovider

import mvp.base.AddProviderState

/**
 * The pay-my-provider add-provider form (PmpAddNewProviderFragment) under its own names, as
 * AddProviderPresenterImpl drives it through submit.AddProviderView.
 */
interface AddProviderView : submit.AddProviderView {
    fun getProviderState(): AddProviderState?
    fun setLoading(isLoading: Boolean)
    fun showPendingDialog()
    fun onRetryClicked()
    fun goBack()
    fun showEmptyNameError()
    fun returnSelectedProvider()
    fun showProviderError()

    override fun setBusy(isBusy: Boolean) = setLoading(isBusy)
    override fun showError() = showPendingDialog()
    override fun navigateBack() = onRetryClicked()
    override fun updateView() = goBack()
    override fun dismiss() = showEmptyNameError()
    override fun showNoProvider() = returnSelectedProvider()
    override fun showHeaderSaved() = showProviderError()

    /** The presenter draws the form through the calls above. */
    override fun onBack() {}
}
