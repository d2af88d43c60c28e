/*
 * Checked exception without message or cause, so every method that throws it must declare it.
 */
package com.elrifen.ezreceipts.analytics;

public class ReflectionException extends Exception
{
    public ReflectionException()
    {
        super();
    }
}
