/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package com.elrifen.ezreceipts.a_framework.ui.view;

public class ExpeditedSurveyViewException extends RuntimeException
{
    public ExpeditedSurveyViewException()
    {
        super();
    }
}
