/*
 * Unchecked exception with no members, caught in ClaimSubType's hashCode and toString.
 */
package com.elrifen.ezreceipts.bean;

public class ClaimSubTypeException extends RuntimeException
{
}
