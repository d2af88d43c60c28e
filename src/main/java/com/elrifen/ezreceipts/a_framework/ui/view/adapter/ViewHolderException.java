/*
 * Unchecked exception without message or cause, identified solely by its type.
 */
package com.elrifen.ezreceipts.a_framework.ui.view.adapter;

public class ViewHolderException extends RuntimeException
{
    public ViewHolderException()
    {
        super();
    }
}
