package com.elrifen.d_entity.bean

/**
 * Represents all data needed to submit an [claimType] claim
 * @param claimType claim type.
 * @param index claim index.
 */
open class ProviderClaimEntity(claimType: ClaimType2, index: Int) : ClaimEntity(claimType, index) {
    /**
     * Stays null until set, unlike the inherited provider, which always starts non-null.
     */
    var linkedProvider: ProviderEntity? = null
}
