/*
 * Closed set of identity verification flow kinds that providers use to tag their statuses and
 * errors.
 */
package com.obridex.identityverification.logic.imagedetction

internal sealed class IDVType {
    class ArrayOutOfBoundsException: RuntimeException()

    object DocV: IDVType()
    object IProov: IDVType()
    object None: IDVType()
    object Verification: IDVType()
    object FaceAuthentication: IDVType()
}
