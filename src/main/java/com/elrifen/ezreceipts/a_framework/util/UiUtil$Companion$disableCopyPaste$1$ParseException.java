/*
 * Unchecked exception whose only constructor passes no message or cause to RuntimeException.
 */
package com.elrifen.ezreceipts.a_framework.util;

public class UiUtil$Companion$disableCopyPaste$1$ParseException extends RuntimeException
{
    public UiUtil$Companion$disableCopyPaste$1$ParseException()
    {
        super();
    }
}
