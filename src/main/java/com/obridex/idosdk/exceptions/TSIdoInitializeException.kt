package com.obridex.idosdk.exceptions

import androidx.annotation.Keep

/**
 * Exception listing the parameters that are missing.
 *
 * @param missingParameters Names of the missing parameters.
 */
@Keep
class TSIdoInitializeException(private val missingParameters: List<String>): Exception() {

	open class NullPointerException : RuntimeException()

	/**
	 * The missing names appear only through toString; the base exception message is left null.
	 */
	override fun toString(): String {
		return "The following parameters are missing: $missingParameters"
	}
}
