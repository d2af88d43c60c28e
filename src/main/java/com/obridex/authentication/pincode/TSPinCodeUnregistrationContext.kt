/*
 * Marks an unregistration context for PIN codes, adding nothing beyond the TSRegistrationContext
 * it extends.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep
import com.obridex.authentication.gen.TSRegistrationContext

@Keep
interface TSPinCodeUnregistrationContext : TSRegistrationContext {
    class ArrayOutOfBoundsException : RuntimeException()
}
