package com.elrifen.b_adapter.presenter.login

/** Translation of login answers for the screen; LoginMapper catches its ParseException. */
class LoginUITranslator {
    class ParseException : RuntimeException()
}
