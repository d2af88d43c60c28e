/*
 * Open unchecked exception built with no message or cause, available as a base type.
 */
package com.obridex.authentication.gen

open class CredentialOptionsMissingException: RuntimeException()
