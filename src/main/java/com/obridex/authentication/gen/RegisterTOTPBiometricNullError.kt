/*
 * An open RuntimeException subclass that adds no message, cause or members.
 */
package com.obridex.authentication.gen

open class RegisterTOTPBiometricNullError : RuntimeException()
