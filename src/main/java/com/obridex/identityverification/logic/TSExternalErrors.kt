package com.obridex.identityverification.logic

import com.obridex.identityverification.logic.imagedetction.IDVType
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes

/**
 * Errors the SDK reports to the host app; each carries the flow (verification or face
 * authentication) it happened in, so only that flow's observers are told.
 */
internal sealed class TSExternalErrors {
    abstract val idvType: IDVType

    data class GenericServerError(override val idvType: IDVType) : TSExternalErrors()

    data class SdkDisabled(override val idvType: IDVType) : TSExternalErrors()

    data class SessionNotValid(override val idvType: IDVType) : TSExternalErrors()

    data class VerificationStatusError(override val idvType: IDVType) : TSExternalErrors()

    data class NetworkError(override val idvType: IDVType) : TSExternalErrors()

    /** A camera step was reached without CAMERA access; names the image the step was to take. */
    data class CameraPermissionRequired(
        val cameraImageTypes: CameraImageTypes,
        override val idvType: IDVType
    ) : TSExternalErrors()

    data class SdkNotInitialized(override val idvType: IDVType) : TSExternalErrors()
}
