/*
 * Declares a plain RuntimeException subtype with no message or cause.
 */
package com.obridex.authentication.gen

class `AuthenticationController$approvalNativeBiometrics$1$success$1$IOException` : RuntimeException()
