/*
 * An exception whose printed form is always a fixed "not initialized" text.
 */
package com.obridex.authentication.exceptions

class TSAuthenticationNotInitializedException(private val msg: String) :
    Exception() {
    open class IOException : RuntimeException()
    /**
     * Exception() gets no message here, so message stays null.
     */
    override fun toString(): String {
        return "TSAuthentication SDK was not initialized"
    }
}
