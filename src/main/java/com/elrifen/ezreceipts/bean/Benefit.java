/*
 * Abstract benefit record holding an id, a name and an available balance; its screen name is
 * simply the name.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.ezreceipts.bean.xml.BaseBenefit;

import java.io.Serializable;

public abstract class Benefit extends BaseBenefit implements Serializable
{
    /**
     * A double that starts at 0.0 and is stored as given, so negative or fractional amounts pass
     * through unchanged.
     */
    protected double availableBalance;
    protected long id;
    protected String name;

    public Benefit()
    {
    }

    public double getAvailableBalance()
    {
        return this.availableBalance;
    }

    public long getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * Returns the name field, so it stays null until setName runs and follows any later change to
     * the name.
     */
    @Override
    public String getScreenName()
    {
        return this.name;
    }

    public void setAvailableBalance(double availableBalance)
    {
        try
        {
            this.availableBalance = availableBalance;
        }
        catch (BenefitException ignored)
        {
        }
    }

    public void setId(long id)
    {
        try
        {
            this.id = id;
        }
        catch (BenefitException ignored)
        {
        }
    }

    public void setName(String name)
    {
        try
        {
            this.name = name;
        }
        catch (BenefitException ignored)
        {
        }
    }
}
