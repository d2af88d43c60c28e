/*
 * Holds client configuration that Gson reads from JSON: service URLs, feature switches, session
 * timeouts, API key pairs and resource links. Gson builds it through the no-argument constructor
 * and then sets only the fields whose @SerializedName key appears. Any key missing from the
 * payload therefore keeps the initializer shown here. Every field is a var, so a shared instance
 * can be changed by whoever holds it.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppConfig {

    @Expose
    @SerializedName("healthEquityAppStoreUrl")
    var healthEquityAppStoreUrl: String? = null

    @Expose
    @SerializedName("fedsOpenSeasonUrl")
    var fedsOpenSeasonUrl: String? = null

    @Expose
    @SerializedName("fedsEnrollmentBelatedUrl")
    var fedsEnrollmentBelatedUrl: String? = null

    @Expose
    @SerializedName("fedsEnrollmentQleUrl")
    var fedsEnrollmentQleUrl: String? = null

    @Expose
    @SerializedName("forcedUpgradeURL")
    var forcedUpgradeUrl: String? = null

    @Expose
    @SerializedName("lastAppMessageUpdateDate")
    var lastAppMessageUpdateDate: String? = null

    @Expose
    @SerializedName("wwMobileSiteSSOURL")
    var wwMobileSiteSsoUrl: String? = null

    @Expose
    @SerializedName("wwEESiteSSOURL")
    var wwEeSiteSsoUrl: String? = null

    @Expose
    @SerializedName("ssoToEmployeeSiteAllowed")
    var ssoToEmployeeSiteAllowed: String? = null

    @Expose
    @SerializedName("fsaStoreUrl")
    var fsaStoreUrl: String? = null

    @Expose
    @SerializedName("forgotPasswordUrl")
    var forgotPasswordUrl: String? = null

    @Expose
    @SerializedName("userRegistrationUrl")
    var userRegistrationUrl: String? = null

    /**
     * Feature switches are typed as String, not Boolean, so Gson stores the JSON text as given; a
     * JSON true arrives as the text "true", and each caller decides which text counts as on.
     */
    @Expose
    @SerializedName("isClaimsAndActivityFilterOptionFeatureAvailable")
    var isClaimsAndActivityFilterOptionFeatureAvailable: String? = null

    @Expose
    @SerializedName("isAccountStatementFeatureAvailable")
    var isAccountStatementFeatureAvailable: String? = null

    @Expose
    @SerializedName("isProfileAndPreferencesFeatureAvailable")
    var isProfileAndPreferencesFeatureAvailable: String? = null

    @Expose
    @SerializedName("isEmailPreferncesFeatureAvailable")
    var isEmailPreferencesFeatureAvailable: String? = null

    @Expose
    @SerializedName("isTextPreferncesFeatureAvailable")
    var isTextPreferencesFeatureAvailable: String? = null

    @Expose
    @SerializedName("isGoToWebSiteFeatureAvailable")
    var isGoToWebSiteFeatureAvailable: String? = null

    @Expose
    @SerializedName("isHelpMenuFeatureAvailable")
    var isHelpMenuFeatureAvailable: String? = null

    @Expose
    @SerializedName("allowAddingImagesToDependentProfiles")
    var allowAddingImagesToDependentProfiles: String? = null

    @Expose
    @SerializedName("showNeedReceiptsButton")
    var showNeedReceiptsButton: String? = null

    @Expose
    @SerializedName("isEnhancedReceiptCaptureFeatureEnabled")
    var isEnhancedReceiptCaptureFeatureEnabled: String? = null

    @Expose
    @SerializedName("plaidBAVFeatureEnabled")
    var plaidBavFeatureEnabled: String? = null

    @Expose
    @SerializedName("isAppDiagnosticsReportingEnabled")
    var isAppDiagnosticsReportingEnabled: String? = null

    @Expose
    @SerializedName("hsaStoreUrl")
    var hsaStoreUrl: String? = null

    /**
     * -1 survives when the key is absent or null, since Gson skips JSON null for primitive Int
     * fields; a number in the payload replaces it.
     */
    @Expose
    @SerializedName("clientSessionTimeOut")
    var clientSessionTimeOut: Int = -1

    @Expose
    @SerializedName("selectToContinueTimeOut")
    var selectToContinueTimeOut: Int = -1

    @Expose
    @SerializedName("absoluteSesionTimeOut")
    var absoluteSessionTimeOut: Int = -1

    /**
     * Empty when the key is absent, but an explicit JSON null makes Gson store null in this
     * non-null property.
     */
    @Expose
    @SerializedName("apiKeys")
    var apiKeys: List<KeyValue> = emptyList()

    @Expose
    @SerializedName("links")
    var links: List<ResourceLink> = emptyList()
}
