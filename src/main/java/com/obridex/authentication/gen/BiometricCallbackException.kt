/*
 * Open unchecked exception with no message or cause, so subclasses can extend it.
 */
package com.obridex.authentication.gen

open class BiometricCallbackException: RuntimeException()
