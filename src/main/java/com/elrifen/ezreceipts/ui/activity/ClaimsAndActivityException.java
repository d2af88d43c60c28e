/*
 * Declares an unchecked exception type that adds no fields or methods.
 */
package com.elrifen.ezreceipts.ui.activity;

@SuppressWarnings({"javadoc", "unused"})
public class ClaimsAndActivityException extends RuntimeException
{  
}
