/*
 * Serializable pair of a numeric id and an expense name, with no behaviour beyond its getters and
 * setters.
 */
package com.elrifen.ezreceipts.bean;

import java.io.Serializable;

public class BenefitExpenseType implements Serializable
{
    /**
     * The id defaults to 0 and the name to null until set; nothing checks either value.
     */
    private long id;
    private String expenseName;

    public BenefitExpenseType()
    {
    }

    public String getExpenseName()
    {
        return this.expenseName;
    }

    public long getId()
    {
        return this.id;
    }

    public void setExpenseName(String expenseName)
    {
        try
        {
            this.expenseName = expenseName;
        }
        catch (BenefitExpenseTypeException ignored)
        {
        }
    }

    public void setId(long id)
    {
        try
        {
            this.id = id;
        }
        catch (BenefitExpenseTypeException ignored)
        {
        }
    }
}
