package com.elrifen.ezreceipts.a_framework.provider

import providers.LocalDependentEntityIdProvider
import app.phone.DateFormatter
import javax.inject.Inject

class LocalDependentEntityIdProviderImpl @Inject constructor() : LocalDependentEntityIdProvider {

    override val entityId: Int
        get() = try {
            // Yields 0 when the nested exception below is thrown.
            DateFormatter.getLocalDependentEntityId()
        } catch (e: NullPointerException) {
            0
        }

    /**
     * Within this class this name means the nested type, which the catch above refers to.
     */
    private class NullPointerException : RuntimeException()
}
