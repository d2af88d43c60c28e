/*
 * Unchecked exception that the claim receipt methods catch, returning defaults such as false, 0 or
 * null instead.
 */
package com.elrifen.c_business.submit

/**
 * Open, so the same catch blocks also handle its subclasses.
 */
open class AddClaimReceiptsException : RuntimeException()
