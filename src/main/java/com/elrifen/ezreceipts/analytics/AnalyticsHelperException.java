/*
 * Unchecked exception without message or cause, identified solely by its type.
 */
package com.elrifen.ezreceipts.analytics;

public class AnalyticsHelperException extends RuntimeException
{
    public AnalyticsHelperException()
    {
        super();
    }
}
