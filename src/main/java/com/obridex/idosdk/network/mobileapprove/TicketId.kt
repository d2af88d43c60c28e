/*
 * Groups three nullable strings, any of which may be null.
 */
package com.obridex.idosdk.network.mobileapprove

data class TicketId(val value: String?, val format: String?, val alt: String?) {

    open class NullPointerException : RuntimeException() {}
}
