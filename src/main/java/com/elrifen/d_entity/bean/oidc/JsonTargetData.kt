/*
 * Wraps one target string, null when omitted; as a plain class, equality is by reference.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
class JsonTargetData(
    val target: String? = null
)
