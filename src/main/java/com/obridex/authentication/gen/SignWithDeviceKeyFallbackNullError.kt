/*
 * An open unchecked exception with no message, cause or members.
 */
package com.obridex.authentication.gen

open class SignWithDeviceKeyFallbackNullError : RuntimeException()
