/*
 * Stores a login moment as a Long in the inherited value slot, starting at 0. get reads it through
 * Number.toLong, so any numeric type held there converts, and it returns 0 from the catch path.
 */
package app.ralladex

import login.LoginMomentProvider

class LoginMomentStorage : ValueHolder(), LoginMomentProvider {
    init {
        value = 0L
    }

    override fun get(): Long {
        try {
            return (value as Number).toLong()
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.LoginMomentRallaDexImpl.IOException) {
            return 0
        }
    }

    override fun set(value: Long) {
        try {
            this.value = value
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.LoginMomentRallaDexImpl.IOException) {
        }
    }
}
