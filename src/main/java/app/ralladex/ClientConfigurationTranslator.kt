/*
 * Converts a stored client configuration entity into the ClientConfiguration bean used by the
 * session layer. The object holds one shared ClientConfigurationMapper, reached through instance
 * or the static toClientConfiguration. convert first copies the session timeouts, then walks the
 * entity's links to fill each matching URL slot, and last copies the help URL. Every URL is
 * fetched through readUrl, which asks the entity for a link by its relation name.
 */
package app.ralladex

import com.elrifen.d_entity.bean.ClientConfigurationEntity
import com.elrifen.ezreceipts.bean.xml.clientconfig.ClientConfiguration
import com.elrifen.ezreceipts.comm.ClaimSubmissionUrlType
import com.elrifen.ezreceipts.comm.PnUrl
import com.elrifen.framework.comm.ApiKey

object ClientConfigurationTranslator {

    /**
     * Created once, when the object is first used, and shared by every caller, including
     * ClientConfigurationStore.set.
     */
    val instance: ClientConfigurationMapper

    init {
        instance = ClientConfigurationMapper()
    }

    /**
     * Static so Java code can convert without going through instance. It delegates to that same
     * mapper.
     */
    @JvmStatic
    fun toClientConfiguration(entity: ClientConfigurationEntity) =
        instance.convert(entity)

    class ClientConfigurationMapper {
        // Builds a new bean on each call. Any URL field whose link name is absent from the
        // entity's links keeps whatever value the bean starts with.
        fun convert(entity: ClientConfigurationEntity) =
            ClientConfiguration().apply {
                // The mapper keeps the three session timeouts under versionMin/versionMax/versionCurrent.
                setSessionTimeouts(entity.versionMin.toLong(), entity.versionMax.toLong(), entity.versionCurrent.toLong())
                // Dispatches on each link's resourceName, and names not listed are ignored. The
                // seven claim submission links go into slots keyed by ClaimSubmissionUrlType and
                // the six push notification links into slots keyed by PnUrl. The rest go into
                // plain fields. If a name appears twice, its slot is simply assigned again.
                entity.links.forEach { link ->
                    when (link.resourceName) {
                        "claimsAndActivityTransactionsURL" -> claimsAndActivityTransactionsUrl = readUrl(entity, link.resourceName)
                        "commuterProgramDetailsPageSsoURL" -> commuterProgramDetailsSsoUrl = readUrl(entity, link.resourceName)
                        "onlineCliamsObtaRoAboutPageSsoURL" -> onlineClaimsPnpSsoUrl = readUrl(entity, link.resourceName)
                        "getAccountStatementsURL" -> getAccountStatementsUrl = readUrl(entity, link.resourceName)
                        "initializeSsoTokenURL" -> initSsoTokenUrl = readUrl(entity, link.resourceName)

                        "submitCommuterParkingPmbClaimURL" -> setClaimSubmissionUrl(
                            ClaimSubmissionUrlType.COMM_PARKING,
                            readUrl(entity, link.resourceName)
                        )
                        "submitCommuterTransitPmbClaimURL" -> setClaimSubmissionUrl(
                            ClaimSubmissionUrlType.COMM_TRANSIT,
                            readUrl(entity, link.resourceName)
                        )
                        "submitDependentCarePmbClaimURL" -> setClaimSubmissionUrl(
                            ClaimSubmissionUrlType.DC_PMB,
                            readUrl(entity, link.resourceName)
                        )
                        "submitHealthCarePmbClaimURL" -> setClaimSubmissionUrl(
                            ClaimSubmissionUrlType.HC_PMB,
                            readUrl(entity, link.resourceName)
                        )
                        "submitHealthCarePmbAIClaimURL" -> setClaimSubmissionUrl(
                            ClaimSubmissionUrlType.HC_AI_PMB,
                            readUrl(entity, link.resourceName)
                        )
                        "submitWellnessPmbClaimURL" -> setClaimSubmissionUrl(
                            ClaimSubmissionUrlType.WELL_PMB,
                            readUrl(entity, link.resourceName)
                        )
                        "submitHealthcareCardReceiptClaimURL" -> setClaimSubmissionUrl(
                            ClaimSubmissionUrlType.HCCR,
                            readUrl(entity, link.resourceName)
                        )

                        "getClaimDetailsURL" -> getClaimDetailsUrl = readUrl(entity, link.resourceName)

                        "updateEmployeeImage" -> updateEmployeeImageTemplateUrl = readUrl(entity, link.resourceName)
                        "getEmployeeImage" -> getEmployeeImageTemplateUrl = readUrl(entity, link.resourceName)
                        "uploadEmployeeImage" -> uploadEmployeeImageUrl = readUrl(entity, link.resourceName)
                        "deleteEmployeeImage" -> deleteEmployeeImageTemplateUrl = readUrl(entity, link.resourceName)

                        "countriesURL" -> countriesURL = readUrl(entity, link.resourceName)

                        "getPushNotificationSettingsURL" -> setPnUrl(
                            PnUrl.GET_SETTINGS,
                            readUrl(entity, link.resourceName)
                        )
                        "updatePushNotificationSettingsURL" -> setPnUrl(
                            PnUrl.UPDATE_SETTINGS,
                            readUrl(entity, link.resourceName)
                        )
                        "getPushNotificationMessagesURL" -> setPnUrl(
                            PnUrl.GET_MESSAGES,
                            readUrl(entity, link.resourceName)
                        )
                        "updatePushNotificationMessagesURL" -> setPnUrl(
                            PnUrl.UPDATE_MESSAGES,
                            readUrl(entity, link.resourceName)
                        )
                        "registerPushNotificationTokenURL" -> setPnUrl(
                            PnUrl.REGISTER_TOKEN,
                            readUrl(entity, link.resourceName)
                        )
                        "unregisterPushNotificationTokenURL" -> setPnUrl(
                            PnUrl.UNREGISTER_TOKEN,
                            readUrl(entity, link.resourceName)
                        )

                        "getSpendingAccountExpensesURL" -> spendingAccountExpensesURL = readUrl(entity, link.resourceName)
                    }
                }

                // The mapped API keys are not stored on the configuration
                entity.apiKeys.mapTo(ArrayList<ApiKey>()) { ApiKey(it.key, it.value) }
                // Set outside the loop, so it is filled from helpUrl even when the entity has no
                // links.
                healthEquityAppStoreUrl = entity.helpUrl
            }

         // Takes the URL from the entity by relation name rather than from the link object being
         // iterated, and returns a null lookup result unchanged.
         private fun readUrl(entity: ClientConfigurationEntity, linkRelation: String) : String? {
            return entity.getLinkUrl(linkRelation)
        }
    }
}
