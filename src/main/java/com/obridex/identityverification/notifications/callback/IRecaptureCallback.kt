/*
 * Lets a verification flow report that the user must capture images again.
 */
package com.obridex.identityverification.notifications.callback

import com.obridex.identityverification.TSRecaptureReason

interface IRecaptureCallback {
    fun idvRequiresRecapture(reason: TSRecaptureReason?)
}
