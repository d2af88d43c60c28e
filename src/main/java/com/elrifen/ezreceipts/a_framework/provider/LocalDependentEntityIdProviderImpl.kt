package com.elrifen.ezreceipts.a_framework.provider

import providers.LocalDependentEntityIdProvider
import app.phone.DateFormatter
import javax.inject.Inject

class LocalDependentEntityIdProviderImpl @Inject constructor() : LocalDependentEntityIdProvider {

    override val entityId: Int
        get() = try {
            // Yields 0 when a null-pointer error is thrown.
            DateFormatter.getLocalDependentEntityId()
        } catch (e: kotlin.NullPointerException) {
            0
        }

    /**
     * Within this class this name means the nested type, so the catch above names the platform type in full.
     */
    private class NullPointerException : RuntimeException()
}
