/*
 * An unchecked, open exception with no state; every LogosUseCaseImpl method except getLogoBySize
 * catches it.
 */
package com.elrifen.c_business.login

open class LogosParseException : RuntimeException()
