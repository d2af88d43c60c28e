/*
 * Internal unchecked exception type that adds nothing beyond RuntimeException.
 */
package com.obridex.accountprotection

internal class TransmitSecurityTriggerActionResponseIOException : RuntimeException()
