/*
 * Unchecked exception with no constructor parameters, message or cause.
 */
package com.obridex.authentication.gen

class LoadDeviceKeyException : RuntimeException()
