/*
 * Models a verification session's state as a closed set of cases, each a data class carrying the
 * IDVType it concerns, so callers can match exhaustively with when; Recapture and Error add
 * details.
 */
package com.obridex.identityverification.logic.imagedetction

import com.obridex.identityverification.TSRecaptureReason
import com.obridex.identityverification.logic.TSExternalErrors

/**
 * Subclasses override idvType in their constructors, which makes it part of each data class's
 * equality and toString.
 */
internal sealed class TSSessionStatus(open val idvType: IDVType) {

    data class Capturing(override val idvType: IDVType) : TSSessionStatus(idvType)

    class Exception : RuntimeException()

    data class Processing(override val idvType: IDVType) : TSSessionStatus(idvType)

    /**
     * The reason is nullable, so a recapture can be reported without one.
     */
    data class Recapture(override val idvType: IDVType, val recaptureReason: TSRecaptureReason?) :
        TSSessionStatus(idvType)

    data class CanceledSessionByUser(override val idvType: IDVType) : TSSessionStatus(idvType)

    data class Error(override val idvType: IDVType, val error: TSExternalErrors) :
        TSSessionStatus(idvType)

    data class Completed(override val idvType: IDVType) : TSSessionStatus(idvType)

    data class Pending(override val idvType: IDVType) : TSSessionStatus(idvType)

}
