/*
 * Plain `RuntimeException` subclass with no added message, cause or behaviour.
 */
package com.elrifen.b_adapter.presenter.login

class LoginStep3NullPointerException : RuntimeException()
