/*
 * Declares an unchecked exception that validate's success handler catches.
 */
package com.elrifen.c_business.submit

class ValidateException : RuntimeException()
