/*
 * Declares an unchecked exception that getSummary's success handler catches.
 */
package com.elrifen.c_business.submit

class SubmitPnpClaimNullPointerException : RuntimeException()
