package com.elrifen.c_business.repository

import com.elrifen.d_entity.bean.HmrClaimData
import com.elrifen.d_entity.bean.WizardResponse
import io.reactivex.Single

/** The hold-my-receipt claim being entered and the receipts held before (HMRUseCaseImpl). */
interface HmrTorsaBexRepository {
    fun resetClaim()

    fun get(): HmrClaimData

    fun updateClaimData(claimData: HmrClaimData)

    fun saveClaim(claimData: HmrClaimData): Single<WizardResponse>

    fun deleteEntry(entry: String)

    /** The receipt files the user has held before. */
    fun getStoredEntries(userName: String): List<String>
}
