/*
 * Holds process-wide mutable settings in one singleton; strings start empty, others null.
 */
package com.obridex.idosdk

object UserDetailsManager {
    var locale: String? = null
    var pushConfig: PushConfig? = null
    var clientID: String = ""
    var baseUrl: String = ""
    var appId: String = ""
}
