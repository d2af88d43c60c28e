/*
 * Holds one authentication method, identified only by its type string.
 */
package com.obridex.idosdk.network.mobileapprove

data class AuthMethods(val type: String) {
    class IOException : RuntimeException()
}
