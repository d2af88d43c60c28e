/*
 * Declares an open unchecked exception type that other classes can extend.
 */
package com.obridex.accountprotection.collection.datamanagement

open class ParseException : RuntimeException()
