/*
 * Mutable header of index, total, limit, an untyped lines list, and version starting at 1.
 */
package com.elrifen.d_entity.bean

class RolloverClaimHeaderEntity {
    var index: Int = 0

    var total: Int = 0

    var limit: Int = 0

    var lines: List<Any> = ArrayList()

    var version = 1
}
