/*
 * An unchecked exception type despite its name, with no message or cause.
 */
package com.obridex.idosdk

class PollAndSendIOException : RuntimeException()
