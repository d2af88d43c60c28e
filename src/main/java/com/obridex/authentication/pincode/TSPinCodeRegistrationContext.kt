/*
 * Marks a registration context specific to PIN codes, adding nothing beyond TSRegistrationContext.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep
import com.obridex.authentication.gen.TSRegistrationContext

@Keep
interface TSPinCodeRegistrationContext : TSRegistrationContext {
    class Exception : RuntimeException()
}
