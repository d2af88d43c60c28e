/*
 * Runs data migrations after an app upgrade, keyed on the version being upgraded from. After the
 * superclass step, five threshold checks run in order, and each check whose condition holds runs
 * its block, so an old enough version passes through all of them in one call. HsaReceiptFilter
 * selects the claims that the HSA-wiping block deletes.
 */
package com.elrifen.ezreceipts

import app.phone.DateFormatter
import app.phone.EncryptedPreferences
import app.phone.PreferenceStore
import cfms.translation.StorageToEntityTranslator
import com.google.gson.Gson
import com.elrifen.d_entity.bean.LoginSettingsEntity
import com.elrifen.d_entity.bean.OldLoginSettingsEntity
import com.elrifen.ezreceipts.bean.Claim
import com.elrifen.ezreceipts.bean.ClaimType
import com.elrifen.ezreceipts.bean.StorageCfmsSettings
import com.elrifen.ezreceipts.bean.store.CfmsSettingsStore
import com.elrifen.ezreceipts.bean.store.ClaimStore
import com.elrifen.framework.bean.BeanFilter
import locator.ServiceLocator

/**
 * Responsible for any post-upgrade related data cleanup.
 */
public class UpgradeDataCleaner : BasePersistedDataCleaner()
{
    /**
     * Example: cleanupForVersion 40010006 fails the first two checks, then runs the logo, HSA and
     * login-settings blocks.
     */
    override fun cleanupForVersion(cleanupForVersion : Int)
    {
        super.cleanupForVersion(cleanupForVersion);

        // Give every claim without a submission token a new one
        if (cleanupForVersion < 28) {
            val claimStore = ServiceLocator.get(ClaimStore::class.java);
            val claims = claimStore.getItems() as List<Claim>;

            for (claim in claims) {
                // Existing tokens are kept; only claims lacking one get a new token, and each such
                // claim is saved through modify.
                if (claim.getSubmissionToken() == null) {
                    claim.setSubmissionToken(DateFormatter.createToken());
                    claimStore.modify(claim);
                }
            }
        }

        // Migrate the stored CFMS settings beans to entity storage
        if (cleanupForVersion <= 33500003) {
            val cfmsSettingsStore = ServiceLocator.get(CfmsSettingsStore::class.java);

            for (cfmsSettings in cfmsSettingsStore.getItems()) {
                // Every stored item is cast to StorageCfmsSettings, and its username is used both
                // to build the entity and as the save key.
                val cfmsStorageBean = cfmsSettings as StorageCfmsSettings;
                cfmsSettingsRepository.saveCfmsSettings(
                    StorageToEntityTranslator.toEntity(
                        cfmsStorageBean,
                        cfmsStorageBean.getUsername()
                    ),
                    cfmsStorageBean.getUsername()
                );
            }
        }

        // Wiping the persisted username used for the logo
        if (cleanupForVersion <= 40010006) {
            val yourPreferences = PreferenceStore.getInstance();
            yourPreferences.remove("prefUsernameForLogo");
        }

        // Wiping all hsa receipts
        if (cleanupForVersion <= 60000001) {
            val claimStore = ServiceLocator.get(ClaimStore::class.java);
            val hsaReceipts = claimStore.getItems(HsaReceiptFilter() as BeanFilter<*>) as List<*>;

            for(hsaReceipt in hsaReceipts)
            {
                val claim = hsaReceipt as Claim;
                val files = claim.getFiles();
                // The claim's files are deleted before the claim is removed from the store.
                files.deleteFiles();
                claimStore.remove(claim);
            }

        }

        // Move Login settings to the new entity
        if (cleanupForVersion <= 60600000) {
            val encryptedPreferences = EncryptedPreferences;
            // Without the key, nothing is rewritten; with it, the old JSON is parsed and the same
            // key is overwritten with the new form.
            if ( encryptedPreferences.getInstance().contains("loginPreferences")) {
                val gsonPrefsFixer: Gson = Gson();
                val otherPreferences = encryptedPreferences.getInstance();
                val settingsJson = otherPreferences.getString("loginPreferences");

                val previousSettings = gsonPrefsFixer.fromJson(settingsJson, OldLoginSettingsEntity::class.java);
                // Gson returns null for null or empty JSON, and in that case the stored value is
                // left as it is.
                previousSettings?.let {
                    val settings = LoginSettingsEntity(it.isBiometricsEnabled, it.pin.toCharArray(), it.username.toCharArray(), it.password.toCharArray());
                    encryptedPreferences.getInstance().putString("loginPreferences", Gson().toJson(settings));
                }
            }
        }
    }

    public class HsaReceiptFilter : BeanFilter<Claim>()
    {
        override fun accept(aBean: Any?) : Boolean
        {
            // A null bean yields false, because the type comparison sees null.
            return isHsaReceipt(aBean as Claim?);
        }

        fun isHsaReceipt(aBean: Claim?) : Boolean
        {
            return ClaimType.HOLD_MY_HSA_RECEIPT == aBean?.getType();
        }
    }
}
