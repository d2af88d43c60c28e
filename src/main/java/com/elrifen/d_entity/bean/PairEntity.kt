package com.elrifen.d_entity.bean

import java.io.Serializable

/**
 * Pair container.
 */
data class PairEntity(
    val first: Any?,
    val second: Any?
) : Serializable {


}
