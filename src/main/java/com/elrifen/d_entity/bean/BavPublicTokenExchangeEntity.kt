/*
 * Immutable bank account details; every field defaults to an empty string.
 */
package com.elrifen.d_entity.bean

data class BavPublicTokenExchangeEntity(

    val bankName: String = "",

    val accountType: String = "",

    val routingNumber: String = "",

    val accountNumber: String = "",

)
