/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package com.elrifen.ezreceipts.bean;

public class BenefitExpenseTypeException extends RuntimeException
{
    public BenefitExpenseTypeException()
    {
        super();
    }
}
