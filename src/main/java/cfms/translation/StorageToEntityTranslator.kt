/*
 * Flattens a StorageCfmsSettings into the name/value pair list of a CfmsSettingsEntity, and
 * returns null only when the settings are null. Pairs come in a fixed order: product titles keyed
 * by product code, then one pair per logo or background image, then 13 fixed settings. Flags are
 * written as YES or NO and text values are copied as they are, so the fixed names and the YES/NO
 * encoding match those EntityToSettingsTranslator reads back.
 */
package cfms.translation

import com.elrifen.d_entity.bean.CfmsSettingsEntity
import com.elrifen.d_entity.bean.PairEntity
import com.elrifen.ezreceipts.bean.ImageInfo
import com.elrifen.ezreceipts.bean.StorageCfmsSettings

object StorageToEntityTranslator {
    /**
     * userName is not checked and may be null; it is only placed on the temporary image records.
     */
    @JvmStatic fun toEntity(settings: StorageCfmsSettings?, userName: String?): CfmsSettingsEntity? {
        return if (settings == null) null else {
            val settingsEntity = CfmsSettingsEntity()
            val settingItems = mutableListOf<PairEntity>()
            settingsEntity.settingsName = settings.cfmsSettingsTag
            val productTitles = settings.productTitles
            // Each map entry becomes one pair, with the product code as name and the title as
            // value, in the map's iteration order.
            for ((productCode, title) in productTitles) {
                val pe = PairEntity(productCode, title)
                settingItems.add(pe)
            }
            val coBrandingImageInfos: List<ImageInfo> =
                settings.bgAndLogoImageInfos
            for (imageInfo in coBrandingImageInfos) {
                // A fresh ImageInfo is built for each stored image, but only its key and the
                // stored remote location end up in the pair; the user name set on it is discarded
                // with the object.
                val ii =
                    ImageInfo(userName, 1, imageInfo.key)
                ii.userName = userName
                ii.remoteLocation = imageInfo.remoteLocation
                settingItems.add(PairEntity(ii.key, ii.remoteLocation))
            }
            // Add 13 available settings
            settingItems.add(PairEntity("ppt_common_fsa_store_link_on_ezr", if (settings.isFsaStoreAllowed) "YES" else "NO"))
            settingItems.add(PairEntity("ppt_common_hsa_store_link_on_ezr", if (settings.isHsaStoreAllowed) "YES" else "NO"))
            settingItems.add(PairEntity("ppt_ezr_er_allows_push_notification", if (settings.isPnAllowed) "YES" else "NO"))
            settingItems.add(PairEntity("online_access_allowed", if (settings.isOnlineAccessAllowed) "YES" else "NO"))
            settingItems.add(PairEntity("ppt_common_user_agreement", settings.userAgreementUrl))
            settingItems.add(PairEntity("ppt_common_privacy_policy", settings.privacyPolicyUrl))
            settingItems.add(PairEntity("ppt_common_fsa_store_link_label", settings.fsaStoreLinkLabel))
            settingItems.add(PairEntity("ppt_common_hsa_store_link_label", settings.hsaStoreLinkLabel))
            settingItems.add(PairEntity("ppt_common_ezr_app_change_password_enable", if (settings.isChangePasswordAllowed) "YES" else "NO"))
            settingItems.add(PairEntity("ppt_common_ezr_app_chat", if (settings.isChatAllowed) "YES" else "NO"))
            settingItems.add(PairEntity("ppt_common_ezr_app_cs_phone", if (settings.isCsPhoneAllowed) "YES" else "NO"))
            settingItems.add(PairEntity("ppt_common_customer_service_number", settings.customerServiceNumber))
            settingItems.add(PairEntity("ppt_common_ezr_app_claims_ai_flow", if (settings.isClaimsAiAllowed) "YES" else "NO"))
            // The list always ends with the same 13 fixed pairs, so even an all-false settings
            // object yields entries such as ppt_common_ezr_app_chat with NO.
            settingsEntity.settings = settingItems
            settingsEntity
        }
    }
}
