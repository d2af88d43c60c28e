/*
 * Unchecked exception with no members, caught in Commuter's setters and sorting.
 */
package com.elrifen.ezreceipts.bean;

public class CommuterException extends RuntimeException
{
}
