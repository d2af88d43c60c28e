/*
 * The add-patient form's callbacks, with four separate error calls so each failed outcome gets its
 * own message.
 */
package submit

import mvp.base.PresenterView
import mvp.base.ProviderSettingsState

/** The add-patient form, as AddPatientPresenterImpl drives it. */
interface AddPatientView : PresenterView {
    /**
     * Narrowed to ProviderSettingsState; may be null.
     */
    override fun getViewState(): ProviderSettingsState?
    fun resetForm()
    fun refreshList()
    fun showDuplicateError()
    fun showInvalidError()
    fun showNotValidError()
    fun showGenericError()
    fun close()
}
