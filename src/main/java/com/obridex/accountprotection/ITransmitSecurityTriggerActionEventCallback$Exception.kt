/*
 * Open unchecked exception with no message or cause, available for subclassing.
 */
package com.obridex.accountprotection

open class `ITransmitSecurityTriggerActionEventCallback$Exception` : RuntimeException()
