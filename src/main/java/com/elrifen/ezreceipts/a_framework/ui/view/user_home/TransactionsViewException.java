/*
 * Unchecked exception without message or cause, identified solely by its type.
 */
package com.elrifen.ezreceipts.a_framework.ui.view.user_home;

public class TransactionsViewException extends RuntimeException
{
    public TransactionsViewException()
    {
        super();
    }
}
