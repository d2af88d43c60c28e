/*
 * Builds a FullCfmsSettings for a user from the generic name/value pairs of a CfmsSettingsEntity,
 * and returns null when either the entity or the user name is null. Each pair is routed by its
 * name: product labels go into a title map, logo names become image records, YES/NO names become
 * flags, and the rest are copied as text. Names not listed in the switch are dropped without
 * error.
 */
package cfms.translation

import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.d_entity.bean.PairEntity
import com.elrifen.ezreceipts.bean.FullCfmsSettings
import com.elrifen.ezreceipts.bean.ImageInfo

object EntityToSettingsTranslator {
    @JvmStatic fun toSettings(
        settingsEntity: CfmsSettingsEntity?,
        userName: String?): FullCfmsSettings? {
        if (settingsEntity == null || userName == null) {
            return null
        }
        val cfmsSettings = FullCfmsSettings()
        cfmsSettings.setUsername(userName)
        cfmsSettings.cfmsSettingsTag = settingsEntity.settingsName
        val settingEntities: List<PairEntity> = settingsEntity.settings
        for (se in settingEntities) {
            // Both sides of every pair are cast to a non-null String, so a null or non-string
            // first or second value throws rather than being skipped.
            val name: String = se.first as String
            val value: String = se.second as String
            // Pairs are applied in list order, so a repeated title or scalar name keeps its last
            // value, while a repeated logo name adds a second image record. Flags are true only
            // for the exact string YES; for example "yes", "NO" or an empty value all give false.
            when (name) {
                "ppt_common_hc_card_label", "ppt_common_com_product_label", "ppt_common_dc_product_label", "ppt_common_well_product_label", "ppt_common_hc_product_label" -> cfmsSettings.productTitles.put(
                    name,
                    value)
                "ppt_common_distributor_logo", "ppt_common_employer_logo", "ppt_common_vendor_logo_white" -> {
                    // The setting name is used as the image key, and the pair value becomes the
                    // remote location; each record also carries the user name.
                    val ii =
                        ImageInfo(userName,
                            1, name)
                    ii.userName = userName
                    ii.remoteLocation = value
                    cfmsSettings.bgAndLogoImageInfos.add(ii)
                }
                "ppt_common_ezr_app_chat" -> cfmsSettings.isChatAllowed = "YES" == value
                "ppt_common_fsa_store_link_on_ezr" -> cfmsSettings.isFsaStoreAllowed = "YES" == value
                "ppt_common_fsa_store_link_label" -> cfmsSettings.fsaStoreLinkLabel = value
                "ppt_common_hsa_store_link_on_ezr" -> cfmsSettings.isHsaStoreAllowed = "YES" == value
                "ppt_common_hsa_store_link_label" -> cfmsSettings.hsaStoreLinkLabel = value
                "ppt_ezr_er_allows_push_notification" -> cfmsSettings.isPnAllowed = "YES" == value
                "online_access_allowed" -> cfmsSettings.isOnlineAccessAllowed = "YES" == value
                "ppt_common_ezr_app_change_password_enable" -> cfmsSettings.isChangePasswordAllowed = "YES" == value
                "ppt_common_ezr_app_cs_phone" -> cfmsSettings.isCsPhoneAllowed = "YES" == value
                "ppt_common_customer_service_number" -> cfmsSettings.customerServiceNumber = value
                "ppt_common_user_agreement" -> cfmsSettings.userAgreementUrl = value
                "ppt_common_privacy_policy" -> cfmsSettings.privacyPolicyUrl = value
                "ppt_common_ezr_app_claims_ai_flow" -> cfmsSettings.isClaimsAiAllowed = "YES" == value
            }
        }
        return cfmsSettings;
    }
}
