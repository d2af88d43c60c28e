/*
 * Defines a RuntimeException subclass that takes no arguments and adds nothing.
 */
package com.obridex.authentication.gen

class WebAuthnAuthenticationFillerException : RuntimeException()
