/*
 * Declares an unchecked exception type that holds no message or cause.
 */
package com.obridex.idosdk

class JourneyErrorSuccessAgainParseException : RuntimeException()
