/*
 * Wraps an encoded result string that only code in this module can create.
 */
package com.obridex.authentication

import androidx.annotation.Keep

@Keep
class TSWebAuthnApprovalResult internal constructor(private val encodedResult: String){

   fun result(): String = encodedResult

   open class ParseException : RuntimeException()

}
