/*
 * An open RuntimeException subclass carrying no message, cause or members.
 */
package com.obridex.authentication.gen

open class SignWithDeviceKeyIndexError : RuntimeException()
