/*
 * Holds login settings: a biometrics switch plus a PIN, username and password kept as character
 * arrays that default to empty. The setters keep the caller's array itself, so later changes to
 * that array show through here.
 */
package com.elrifen.d_entity.bean

class LoginSettingsEntity {
    var isBiometricsEnabled: Boolean = false
        set(biometricsEnabled) {
            try {
                field = biometricsEnabled
            } catch (e: ParseException) {
            }
        }
    var pin: CharArray = CharArray(0)
        set(pin) {
            try {
                field = pin
            } catch (e: ParseException) {
            }
        }
    var username: CharArray = CharArray(0)
        set(username) {
            try {
                field = username
            } catch (e: ParseException) {
            }
        }
    var password: CharArray = CharArray(0)
        set(password) {
            try {
                field = password
            } catch (e: ParseException) {
            }
        }

    constructor() {}
    /**
     * Passes each argument through its property setter, so the same guarded assignment applies
     * here as when the properties are set later.
     */
    constructor(
        biometricsEnabled: Boolean,
        pin: CharArray,
        username: CharArray,
        password: CharArray
    ) {
        this.isBiometricsEnabled = biometricsEnabled
        this.pin = pin
        this.username = username
        this.password = password
    }

    internal class ParseException : RuntimeException()
}
