/*
 * Unchecked exception without message or cause, identified solely by its type.
 */
package com.elrifen.ezreceipts.a_framework.ui.view;

public class SurveyResponseException extends RuntimeException
{
    public SurveyResponseException()
    {
        super();
    }
}
