package com.elrifen.c_business.repository

import com.elrifen.d_entity.bean.ClaimStatusUpdate

/** What the device keeps for a user: the hold-my-receipt steps acknowledged (HMRUseCaseImpl). */
interface UserLocalDataRepository {
    fun getRequireClaimMenu(userName: String): ClaimStatusUpdate

    fun updateClaimStatus(status: ClaimStatusUpdate)
}
