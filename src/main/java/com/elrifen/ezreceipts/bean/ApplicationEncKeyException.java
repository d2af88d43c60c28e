/*
 * Unchecked exception without message or cause, identified solely by its type.
 */
package com.elrifen.ezreceipts.bean;

public class ApplicationEncKeyException extends RuntimeException
{
    public ApplicationEncKeyException()
    {
        super();
    }
}
