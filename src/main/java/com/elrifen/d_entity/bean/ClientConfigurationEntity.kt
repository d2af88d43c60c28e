/*
 * Holds a client's configuration as mutable properties: identity strings, version bounds, feature
 * flags, URLs, api keys and links. An instance is either built nearly empty through the
 * apiKeys-only primary constructor or filled in one call by the full secondary constructor.
 * Properties with private setters, such as environment, links and the URLs, can be set from
 * outside only through that full constructor. getLinkUrl then looks up entries of links by
 * resource name.
 */
package com.elrifen.d_entity.bean

class ClientConfigurationEntity @JvmOverloads constructor(apiKeys: List<ApiKey2> = emptyList()) {
    var clientId: String? = null

    var clientKey: String? = null

    var clientSecret: String? = null

    var clientName: String? = null

    /**
     * versionMin, versionMax and versionCurrent all start at -1 until assigned.
     */
    var versionMin: Int = -1

    var versionMax: Int = -1

    var versionCurrent: Int = -1

    var enabled: Boolean = false

    var environment: String? = null
        private set

    /**
     * Non-null with an empty-string default, like userRegistrationUrl and the fedsEnrollment URLs;
     * environment and helpUrl default to null instead.
     */
    var forgotPasswordUrl: String = ""
        private set

    var userRegistrationUrl: String = ""
        private set

    var showBanner: Boolean = false

    var allowLogin: Boolean = false

    var allowSignup: Boolean = false

    var requireMfa: Boolean = false

    var supportsOnline: Boolean = false

    var hasTaxForms: Boolean = false

    var isDemo: Boolean = false

    var showHelp: Boolean = false

    var canRegister: Boolean = false

    var supportEmail: String? = null

    var mfaEnabled: Boolean = false

    var passwordResetEnabled: Boolean = false

    var privacyUrl: String? = null

    /**
     * Set from the primary constructor parameter; the full constructor passes apiKeys there and
     * then assigns it again in its body.
     */
    var apiKeys: List<ApiKey2> = apiKeys

    /**
     * Starts empty, so getLinkUrl throws for every name until the full constructor supplies links.
     */
    var links: List<LinkEntity> = ArrayList()
        private set

    var helpUrl: String? = null
        private set

    var fedsEnrollmentOpenSeasonUrl: String = ""
        private set

    var fedsEnrollmentBelatedUrl: String = ""
        private set

    var fedsEnrollmentQleUrl: String = ""
        private set

    /**
     * Delegates to the primary constructor first, so all property initialisers run before this
     * body overwrites each property with its argument.
     */
    constructor(
        clientId: String?, clientKey: String?, clientSecret: String?, clientName: String?,
        versionMin: Int, versionMax: Int, versionCurrent: Int, enabled: Boolean,
        environment: String?, forgotPasswordUrL: String, userRegistrationUrl: String,
        showBanner: Boolean, allowLogin: Boolean, allowSignup: Boolean,
        requireMfa: Boolean, supportsOnline: Boolean, hasTaxForms: Boolean,
        isDemo: Boolean, showHelp: Boolean, canRegister: Boolean,
        supportEmail: String?, mfaEnabled: Boolean, passwordResetEnabled: Boolean,
        privacyUrl: String?, apiKeys: List<ApiKey2>,
        links: List<LinkEntity>, helpUrl: String?,
        fedsEnrollmentOpenSeasonUrl: String, fedsEnrollmentBelatedUrl: String,
        fedsEnrollmentQleUrl: String
    ) : this(apiKeys) {
        this.clientId = clientId
        this.clientKey = clientKey
        this.clientSecret = clientSecret
        this.clientName = clientName
        this.versionMin = versionMin
        this.versionMax = versionMax
        this.versionCurrent = versionCurrent
        this.enabled = enabled
        this.environment = environment
        // The parameter is spelled forgotPasswordUrL; it fills forgotPasswordUrl.
        this.forgotPasswordUrl = forgotPasswordUrL
        this.userRegistrationUrl = userRegistrationUrl
        this.showBanner = showBanner
        this.allowLogin = allowLogin
        this.allowSignup = allowSignup
        this.requireMfa = requireMfa
        this.supportsOnline = supportsOnline
        this.hasTaxForms = hasTaxForms
        this.isDemo = isDemo
        this.showHelp = showHelp
        this.canRegister = canRegister
        this.supportEmail = supportEmail
        this.mfaEnabled = mfaEnabled
        this.passwordResetEnabled = passwordResetEnabled
        this.privacyUrl = privacyUrl
        this.apiKeys = apiKeys
        this.links = links
        this.helpUrl = helpUrl
        this.fedsEnrollmentOpenSeasonUrl = fedsEnrollmentOpenSeasonUrl
        this.fedsEnrollmentBelatedUrl = fedsEnrollmentBelatedUrl
        this.fedsEnrollmentQleUrl = fedsEnrollmentQleUrl
    }

    // Returns the href of the first link whose resource name matches, ignoring case.
    fun getLinkUrl(requiredUrlResourceName: String): String {
        // Scans links in order and returns the first match, so later duplicates are ignored; for
        // example, links named "Help" then "help" both match "HELP", and the first href wins.
        for (l in links) if (l.resourceName
                .equals(requiredUrlResourceName, ignoreCase = true)
        ) return l.href
        // Reached when links is empty or no resourceName matches; callers get a RuntimeException,
        // never an empty string.
        throw RuntimeException("Invalid resource name")
    }

    companion object
}
