/*
 * Caches custom instruction text per plan id in an in-memory HashMap held as the ValueHolder's
 * value.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import instructions.CustomInstructionsVolatileStorage
import javax.inject.Inject
import app.ralladex.ValueHolder

class CustomInstructionsRallaDexImpl @Inject constructor() : ValueHolder(),
    CustomInstructionsVolatileStorage {

    init {
        // Seeded so that puts have a map to land in. With a null value, the safe calls below would
        // make put do nothing and get return null.
        value = HashMap<Long, String>();
    }

    override fun getCustomInstructions(planId: Long): String? {
        return (value as HashMap<Long, String>?)?.get(planId)
    }

    /**
     * Text comes first and the id second. A later put for the same id replaces the earlier text:
     * put("A", 7) then put("B", 7) leaves get(7) returning "B", while get(8) returns null.
     */
    override fun putCustomInstructions(customInstructions: String, id: Long) {
        (value as HashMap<Long, String>?)?.put(id, customInstructions)
    }

    /**
     * Swaps in a new empty map rather than emptying the old one.
     */
    override fun clear() {
        try {
            value = HashMap<Long, String>()
        } catch (e: NullPointerException) {
            // Ignore
        }
    }

    class NullPointerException : RuntimeException()
}
