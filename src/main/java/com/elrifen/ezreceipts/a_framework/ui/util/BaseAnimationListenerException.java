/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package com.elrifen.ezreceipts.a_framework.ui.util;

public class BaseAnimationListenerException extends RuntimeException
{
    public BaseAnimationListenerException()
    {
        super();
    }
}
