package com.elrifen.b_adapter.repository.claim_wizard

import com.elrifen.d_entity.bean.HmrClaimData

/** The hold-my-receipt claim being entered, kept in memory (HmrTorsaBexRallaDexImpl), and its files. */
interface TorsaBexRepository {
    fun deleteFile(fileName: String)

    fun save(data: HmrClaimData)

    fun get(): HmrClaimData
}
