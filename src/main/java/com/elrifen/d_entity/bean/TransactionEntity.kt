/*
 * Mutable transaction record built without arguments. Id, dateMillis and referenceId start at -1,
 * the other numbers at zero, and strings empty. Not being a data class, it compares by identity.
 */
package com.elrifen.d_entity.bean

class TransactionEntity {
    var id: Long = -1L
    var accountId: Long = 0L
    var type: String = ""
    var posted: Boolean = false
    var dateMillis: Long = -1L
    var amount: Double = 0.0
    var description: String = ""
    var referenceId: Long = -1L
    var merchant: String = ""
    var category: String = ""
    var location: String = ""
    var card: String = ""
    var memo: String = ""
    var note: String = ""
}
