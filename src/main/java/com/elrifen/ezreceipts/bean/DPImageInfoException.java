/*
 * Unchecked exception with no members, caught in DPImageInfo's methods.
 */
package com.elrifen.ezreceipts.bean;

public class DPImageInfoException extends RuntimeException
{
}
