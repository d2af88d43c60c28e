/*
 * Declares an unchecked exception type with neither a message nor a cause.
 */
package com.obridex.idosdk

class SignChallengeFailureNullPointerException : RuntimeException()
