package com.elrifen.ezreceipts.a_framework.storage.volatil

import claimsai.ClaimsAiStorage
import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity
import javax.inject.Inject
import app.ralladex.ValueHolder

class ClaimsAiRallaDexImpl @Inject constructor () : ValueHolder(), ClaimsAiStorage {

    /**
     * Starts with an empty wrapper, so get returns a non-null entity before the first set.
     */
    init {
        value = ClaimsAiWrapperEntity();
    }

    override fun setWrapperEntity(wrapperEntity: ClaimsAiWrapperEntity) {
        try {
            value = wrapperEntity
        } catch (e: NullPointerException) {
            // Ignore
        }
    }

    /**
     * Resets to a fresh empty wrapper, not to null, so callers of get still receive an entity.
     */
    override fun clear() {
        try {
            value = ClaimsAiWrapperEntity()
        } catch (e: NullPointerException) {
            // Ignore
        }
    }

    override fun get(): ClaimsAiWrapperEntity? {
        return try {
            value as ClaimsAiWrapperEntity
        } catch (e: NullPointerException) {
            null
        }
    }

    class NullPointerException : RuntimeException()
}
