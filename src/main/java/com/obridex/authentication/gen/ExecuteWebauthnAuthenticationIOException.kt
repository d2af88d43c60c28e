/*
 * Defines an unchecked RuntimeException subtype with no message, cause or data.
 */
package com.obridex.authentication.gen

class ExecuteWebauthnAuthenticationIOException : RuntimeException()
