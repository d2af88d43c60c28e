/*
 * An open unchecked exception that adds no message, cause or members.
 */
package com.obridex.authentication.gen

open class SignWithDeviceKeyNullError : RuntimeException()
