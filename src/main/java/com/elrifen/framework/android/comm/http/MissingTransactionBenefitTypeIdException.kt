/*
 * An exception type with no message, holding a nested unchecked ParseException type.
 */
package com.elrifen.framework.android.comm.http

class MissingTransactionBenefitTypeIdException : java.lang.Exception() {
    class ParseException : RuntimeException()
}
