/*
 * Declares an unchecked exception that validateHccr's success handler catches.
 */
package com.elrifen.c_business.submit

class ValidateHccrIOException : RuntimeException()
