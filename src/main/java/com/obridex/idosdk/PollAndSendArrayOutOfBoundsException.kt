/*
 * Declares a plain unchecked exception that has no message or cause.
 */
package com.obridex.idosdk

class PollAndSendArrayOutOfBoundsException : RuntimeException()
