/*
 * Declares an open RuntimeException subclass that has no fields and no message.
 */
package com.obridex.authentication.gen

open class WebauthnRegistrationArrayOutOfBoundsException: RuntimeException()
