/*
 * An open RuntimeException subclass with no message, cause or added members.
 */
package com.obridex.authentication.gen

open class SignDataError : RuntimeException()
