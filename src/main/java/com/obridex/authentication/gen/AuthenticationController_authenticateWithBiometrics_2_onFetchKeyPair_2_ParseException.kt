/*
 * Declares a RuntimeException subtype with nothing beyond the default constructor.
 */
package com.obridex.authentication.gen

class `AuthenticationController$authenticateWithBiometrics$2$onFetchKeyPair$2$ParseException` : RuntimeException()
