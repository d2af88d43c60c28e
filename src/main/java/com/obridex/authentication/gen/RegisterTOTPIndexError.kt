/*
 * An open unchecked exception with no message, cause or extra members.
 */
package com.obridex.authentication.gen

open class RegisterTOTPIndexError : RuntimeException()
