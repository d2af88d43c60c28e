package login

/**
 * The part every login presenter shares (BaseLoginPresenterImpl): finishing the login after its
 * checks, and letting go of a detached view's requests.
 */
interface LoginPresenter {
    fun checkLoginState()
    fun onDetach()
}
