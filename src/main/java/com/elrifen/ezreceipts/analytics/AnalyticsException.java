/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package com.elrifen.ezreceipts.analytics;

public class AnalyticsException extends RuntimeException
{
    public AnalyticsException()
    {
        super();
    }
}
