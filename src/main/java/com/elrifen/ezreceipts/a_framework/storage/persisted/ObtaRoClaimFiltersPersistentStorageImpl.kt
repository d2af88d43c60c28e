/*
 * Stores one claim filter per user in PreferenceStore as Gson JSON, under a key made of a fixed
 * prefix plus a user string. loadClaimFilter builds the suffix from its username argument, but
 * saveClaimFilter uses the entity's extraCriteria. A saved filter therefore loads only when
 * extraCriteria equals that username.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import claims.PickAndProcessClaimFiltersStorage
import com.google.gson.Gson
import com.elrifen.d_entity.bean.TransactionSortOptions as ObtaRoClaimFilterEntity
import app.phone.PreferenceStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ObtaRoClaimFiltersPersistentStorageImpl @Inject constructor(
) : PickAndProcessClaimFiltersStorage {

    class ParseException : RuntimeException()

    companion object {
        /**
         * For example, username "user1" gives the key "pnp.key.filter.user1".
         */
        private const val KEY_CLAIM_FILTERS_PER_USER = "pnp.key.filter."
    }

    override fun loadClaimFilter(username: String): ObtaRoClaimFilterEntity {

        val gson = Gson()

        // When no value is stored, the method returns a freshly constructed default entity instead
        // of parsing anything.
        if (!PreferenceStore.getInstance().contains(KEY_CLAIM_FILTERS_PER_USER + username)) {
            return ObtaRoClaimFilterEntity()
        }

        val json = PreferenceStore.getInstance().getStringDefault(KEY_CLAIM_FILTERS_PER_USER + username, "")

        return gson.fromJson(json, ObtaRoClaimFilterEntity::class.java)
    }

    override fun saveClaimFilter(obtaRoClaimFilterEntity: ObtaRoClaimFilterEntity) {

        val gson = Gson()

        // The suffix comes from extraCriteria, not from a separate username parameter.
        PreferenceStore.getInstance().putString(KEY_CLAIM_FILTERS_PER_USER + obtaRoClaimFilterEntity.extraCriteria, gson.toJson(obtaRoClaimFilterEntity))
    }
}
