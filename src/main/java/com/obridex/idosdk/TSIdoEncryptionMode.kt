/*
 * Lists two encryption modes, None and Full, with no string values attached.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
enum class TSIdoEncryptionMode {
    None,
    Full
}
