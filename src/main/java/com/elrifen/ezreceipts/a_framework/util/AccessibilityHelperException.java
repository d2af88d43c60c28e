/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package com.elrifen.ezreceipts.a_framework.util;

public class AccessibilityHelperException extends RuntimeException
{
    public AccessibilityHelperException()
    {
        super();
    }
}
