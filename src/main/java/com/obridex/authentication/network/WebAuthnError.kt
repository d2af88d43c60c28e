/*
 * Module-internal error value with the same fields as NetworkApiError, declared in reverse order.
 */
package com.obridex.authentication.network

internal data class WebAuthnError (val error_code: String, val message: String)
