/*
 * Adds mutable title, subtitle, message, loading and submitted fields to the base login state.
 */
package auth.twofa

import app.login.BaseLoginState

open class SelfIdViewState : BaseLoginState() {

    var title = ""

    var subtitle = ""

    @set:JvmName("setIsLoading")
    var isLoading = false

    var message = ""

    var isSubmitted = false
}
