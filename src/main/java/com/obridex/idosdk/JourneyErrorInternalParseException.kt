/*
 * Declares an unchecked exception type built with no message and no cause.
 */
package com.obridex.idosdk

class JourneyErrorInternalParseException : RuntimeException()
