/*
 * Unchecked exception with no members, caught in DateRangeClaim's date setters.
 */
package com.elrifen.ezreceipts.bean;

public class DateRangeClaimException extends RuntimeException
{
}
