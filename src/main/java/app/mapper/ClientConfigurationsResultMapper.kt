/*
 * Builds a ClientConfigurationEntity from a ClientConfigResponse by copying its
 * clientConfigurations values into entity fields with different names. Textual "YES" flags become
 * booleans without regard to case, and several URLs default to an empty string when null. Two
 * helpers turn the key/value and resource-link lists into ApiKey2 and LinkEntity lists. map casts
 * its input and returns null only when the imported Exception type is thrown.
 */
package app.mapper

import app.dto.ClientConfigResponse
import app.dto.KeyValue
import app.dto.ResourceLink
import com.elrifen.d_entity.bean.ApiKey2
import com.elrifen.d_entity.bean.ClientConfigurationEntity
import com.elrifen.d_entity.bean.LinkEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.ClientConfigurationsResultToEntityResultMapper.Exception

class ClientConfigurationsResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? {
        return try {
            toEntity(input as ClientConfigResponse)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * A null apiKeys list yields an empty list rather than null. Null comes back only if the
     * imported Exception type is thrown while the list is built, and then the !! in toEntity
     * throws.
     */
    private fun toConfigItems(apiKeys: List<KeyValue>?): List<ApiKey2>? {
        return try {
            val items = ArrayList<ApiKey2>()
            apiKeys?.forEach {
                items.add(ApiKey2(it.key, it.value))
            }
            items
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Keeps the order of links, making one LinkEntity per resource from its name and href.
     */
    private fun toLabels(links: List<ResourceLink>): List<LinkEntity> {
        val labels = ArrayList<LinkEntity>()
        links.forEach {
            labels.add(LinkEntity(it.resourceName, it.href))
        }

        return labels
    }


    protected fun toEntity(inData: ClientConfigResponse): ClientConfigurationEntity {
        // Every field comes from this one nested object. The entity constructor takes its
        // arguments by name, so their order does not matter.
        val inValues = inData.clientConfigurations
        // Each "YES".equals(value, true) is true for "YES" or "yes" and false for "NO", any other
        // text or null.
        return ClientConfigurationEntity(
                clientId = inValues.forcedUpgradeUrl,
                clientKey = inValues.lastAppMessageUpdateDate,
                clientSecret = inValues.wwMobileSiteSsoUrl,
                clientName = inValues.wwEeSiteSsoUrl,
                versionMin = inValues.clientSessionTimeOut,
                versionMax = inValues.selectToContinueTimeOut,
                versionCurrent = inValues.absoluteSessionTimeOut,
                enabled = "YES".equals(inValues.ssoToEmployeeSiteAllowed, true),
                environment = inValues.fsaStoreUrl,
                forgotPasswordUrL =inValues.forgotPasswordUrl ?: "",
                userRegistrationUrl = inValues.userRegistrationUrl ?: "",
                showBanner = "YES".equals(inValues.isClaimsAndActivityFilterOptionFeatureAvailable, true),
                allowLogin = "YES".equals(inValues.isAccountStatementFeatureAvailable, true),
                allowSignup = "YES".equals(inValues.isProfileAndPreferencesFeatureAvailable, true),
                requireMfa = "YES".equals(inValues.isEmailPreferencesFeatureAvailable, true),
                supportsOnline = "YES".equals(inValues.isTextPreferencesFeatureAvailable, true),
                hasTaxForms = "YES".equals(inValues.isGoToWebSiteFeatureAvailable, true),
                isDemo = "YES".equals(inValues.isHelpMenuFeatureAvailable, true),
                showHelp = "YES".equals(inValues.allowAddingImagesToDependentProfiles, true),
                canRegister = "YES".equals(inValues.showNeedReceiptsButton, true),
                supportEmail = inValues.isEnhancedReceiptCaptureFeatureEnabled,
                mfaEnabled = "YES".equals(inValues.plaidBavFeatureEnabled, true),
                passwordResetEnabled = "YES".equals(inValues.isAppDiagnosticsReportingEnabled, true),
                privacyUrl = inValues.hsaStoreUrl,
                apiKeys = toConfigItems(inValues.apiKeys)!!,
                links =  toLabels(inValues.links),
                helpUrl = inValues.healthEquityAppStoreUrl,

                fedsEnrollmentOpenSeasonUrl = inValues.fedsOpenSeasonUrl ?: "",
                fedsEnrollmentBelatedUrl = inValues.fedsEnrollmentBelatedUrl ?: "",
                fedsEnrollmentQleUrl = inValues.fedsEnrollmentQleUrl ?: ""
        )
    }

}
