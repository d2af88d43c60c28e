/*
 * Pairs an error message with an error code, with equality by value.
 */
package com.obridex.authentication.network

data class NetworkApiError (val message: String, val error_code: String);
