/*
 * Lists the screens that TSSmartUIFragment.newInstance can build, one fixed object per screen.
 * Only Recapture carries data, the reason passed to the retry fragment, and as a data class two
 * instances with equal reasons compare equal.
 */
package com.obridex.identityverification.ui.smartui.fragments

import com.obridex.identityverification.ui.smartui.models.SmartUIRecaptureReason

internal sealed class TSSmartUIFragmentType {
    internal object SomethingWentWrong : TSSmartUIFragmentType()
    internal object ConnectionError : TSSmartUIFragmentType()
    internal object CompleteEnd : TSSmartUIFragmentType()
    internal object SessionNotValidEnd : TSSmartUIFragmentType()
    internal object Preparing : TSSmartUIFragmentType()
    internal object Processing : TSSmartUIFragmentType()
    internal object CameraPermissionNeeded : TSSmartUIFragmentType()
    internal data class Recapture(val reason: SmartUIRecaptureReason) : TSSmartUIFragmentType()

    internal open class ArrayOutOfBoundsException : RuntimeException()
}
