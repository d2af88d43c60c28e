/*
 * Holds an escape identifier with optional parameters of any type.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
 data class Escape (
    val escape_id: String,
    val escape_params: Any?,
) {
    class ArrayOutOfBoundsException : RuntimeException()
}
