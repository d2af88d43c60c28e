/*
 * Unchecked exception with no members, caught inside Claim's methods.
 */
package com.elrifen.ezreceipts.bean;

public class ClaimException extends RuntimeException
{
}
