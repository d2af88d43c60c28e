/*
 * Holds a link token, its expiration and a request id; each may be null.
 */
package com.elrifen.d_entity.bean

data class BavLinkTokenEntity(
    val linkToken: String? = null,
    val expiration: String? = null,
    val requestId: String? = null
) {
}
