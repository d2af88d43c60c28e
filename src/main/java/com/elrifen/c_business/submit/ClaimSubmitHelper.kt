package com.elrifen.c_business.submit

import java.util.UUID

/** Helpers of a claim being submitted (HMRUseCaseImpl). */
object ClaimSubmitHelper {
    /** A reference number no other claim has. */
    @JvmStatic
    fun generateReferenceNumber(): String = UUID.randomUUID().toString()
}
