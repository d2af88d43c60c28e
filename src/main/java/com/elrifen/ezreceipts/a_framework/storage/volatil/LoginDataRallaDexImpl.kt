package com.elrifen.ezreceipts.a_framework.storage.volatil

/**
 * The login options' volatile store is app.ralladex.LoginDataStorage; this name holds the
 * exception its catch clauses name.
 */
class LoginDataRallaDexImpl {

    /** Unchecked, with no message; caught around the store's writes. */
    open class ArrayOutOfBoundsException : RuntimeException()
}
