/*
 * Unchecked exception type with no members or constructors of its own.
 */
package com.elrifen.ezreceipts.bean;

public class DirectionException extends RuntimeException
{
}
