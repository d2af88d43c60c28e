/*
 * Holds a uid header whose type defaults to "ephemeral_uid".
 */
package com.obridex.idosdk.network.mobileapprove

data class UidHeader(val uid: String, val type: String = "ephemeral_uid") {

    open class ArrayOutOfBoundsException : RuntimeException() {}
}
