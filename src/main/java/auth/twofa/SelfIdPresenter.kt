package auth.twofa

/** The self-identification step's presenter (SelfIdPresenterImpl). */
interface SelfIdPresenter {
    fun onContinue()
    fun onCancel()
    fun submit()
}
