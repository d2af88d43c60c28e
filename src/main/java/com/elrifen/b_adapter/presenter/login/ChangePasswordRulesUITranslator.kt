package com.elrifen.b_adapter.presenter.login

/** Holds the exception the password-rules formatting catches. */
class ChangePasswordRulesUITranslator {
    /** Caught around the rules formatting; nothing throws it (unchecked, like the tree's other X.Exception classes). */
    class ArrayOutOfBoundsException : RuntimeException()
}
