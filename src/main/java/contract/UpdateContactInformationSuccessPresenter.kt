/*
 * A contract with no behaviour. bindView takes the screen's view, and every other call takes no
 * arguments and returns nothing.
 */
package contract

/** The contact-updated screen's presenter (UpdateContactInformationSuccessPresenterImpl). */
interface UpdateContactInformationSuccessPresenter {
    fun bindView(view: UpdateContactInformationSuccessView)
    fun showProgress()
    fun hideProgress()
    fun showOverlay()
    fun hideOverlay()
    fun resetState()
    fun onContinueClicked()
}
