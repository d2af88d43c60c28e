/*
 * Process-wide mutable settings; reading webAuthnApiPaths before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSWebAuthnApiPaths

internal object UserDetailsManager {

    var clientID = ""

    var domain: String? = ""

    var baseUrl = ""

    lateinit var webAuthnApiPaths: TSWebAuthnApiPaths

}
