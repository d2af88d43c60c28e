/*
 * One month's balance attached to a date. It can render the date as a month-and-year label and
 * tell whether that date lies after the current time.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.d_entity.bean.WWDate;

import java.io.Serializable;

public class BenefitMonth implements Serializable
{
    private double balance;
    private WWDate date;

    public BenefitMonth()
    {
    }

    public double getBalance()
    {
        return this.balance;
    }

    public WWDate getDate()
    {
        return this.date;
    }

    /**
     * Formats with the pattern MMMM yyyy: the full month name, a space, then a four-digit year.
     * The date must be set first, because a null date throws NullPointerException, which this
     * catch does not handle.
     */
    public String getScreenName()
    {
        try
        {
            return this.date.toFormattedDate("MMMM yyyy");
        }
        catch (BenefitMonthException ignored)
        {
        }
        return null;
    }

    /**
     * True only when the date, converted to epoch milliseconds, is strictly later than the current
     * clock; a date exactly equal to now counts as not in the future. A non-null date is required,
     * as for getScreenName.
     */
    public boolean isInFuture()
    {
        try
        {
            return (this.date.toMillisAssumingETZ() > System.currentTimeMillis());
        }
        catch (BenefitMonthException ignored)
        {
        }
        return false;
    }

    public void setBalance(double balance)
    {
        try
        {
            this.balance = balance;
        }
        catch (BenefitMonthException ignored)
        {
        }
    }

    public void setDate(WWDate date)
    {
        try
        {
            this.date = date;
        }
        catch (BenefitMonthException ignored)
        {
        }
    }
}
