/*
 * Sort and group choice; the empty constructor picks POSTED_DATE, DEFAULT and no extra criteria.
 */
package com.elrifen.d_entity.bean

class TransactionSortOptions(val sortBy: String, val groupBy: String, val extraCriteria: String?) {
    constructor(): this("POSTED_DATE", "DEFAULT", null)
}
