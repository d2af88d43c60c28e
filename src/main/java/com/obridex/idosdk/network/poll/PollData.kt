/*
 * Gson-serializable poll body fields: request type, ticket identifier and polling timeout.
 */
package com.obridex.idosdk.network.poll

import androidx.annotation.Keep

@Keep
data class PollData(val type: String, val ticket_id: String, val polling_timeout: Int)
