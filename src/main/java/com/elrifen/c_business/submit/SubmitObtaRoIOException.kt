package com.elrifen.c_business.submit

/**
 * Caught and ignored around the pick-and-process draft's reads and writes.
 */
class SubmitObtaRoIOException : RuntimeException()
