/*
 * Keeps a count of submitted AI claims in the preference store under one key.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.phone.PreferenceStore
import claims.ClaimsAiPersistentStorage
import javax.inject.Inject

class ClaimsAiPersistentStorageImpl @Inject constructor() : ClaimsAiPersistentStorage {

    class Exception : RuntimeException()

    /**
     * Writes -1, not 0, so getSubmittedCount reads -1 until the next increment stores 0.
     */
    override fun reset() {
        try {
            PreferenceStore.getInstance()
                .putInt("NO_OF_SUBMITTED_AI_CLAIMS", -1)
        } catch (ignored: Exception) {
        }
    }

    override fun increment() {
        // Builds on getSubmittedCount, so when the key is missing the count starts from 0 and 1 is
        // stored.
        val prev = getSubmittedCount()
        val now = prev + 1
        PreferenceStore.getInstance()
            .putInt("NO_OF_SUBMITTED_AI_CLAIMS", now)
    }

    override fun getSubmittedCount(): Int {
        // Returned as is when the key has never been written.
        var submittedAiCountValue = 0
        try {
            submittedAiCountValue = PreferenceStore.getInstance()
                .getInt("NO_OF_SUBMITTED_AI_CLAIMS", 0)
        } catch (ignored: Exception) {
        }
        return submittedAiCountValue
    }
}
