/*
 * Adds an optional start and end WWDate to ProviderBasedClaim. Both stay null until set, and reset
 * clears them after the superclass reset has cleared the items. getType here returns null.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.d_entity.bean.WWDate;

public abstract class DateRangeClaim extends ProviderBasedClaim
{
    protected WWDate endDate;
    protected WWDate startDate;

    public DateRangeClaim()
    {
    }

    public DateRangeClaim(String userName)
    {
        super(userName);
    }

    public WWDate getEndDate()
    {
        return this.endDate;
    }

    public WWDate getStartDate()
    {
        return this.startDate;
    }

    @Override
    public ClaimType getType()
    {
        return null;
    }

    @Override
    public void reset()
    {
        super.reset();
        this.startDate = null;
        this.endDate = null;
    }

    public void setEndDate(WWDate endDate)
    {
        try {
            this.endDate = endDate;
        } catch (DateRangeClaimException e) {
        }
    }

    public void setStartDate(WWDate startDate)
    {
        try {
            this.startDate = startDate;
        } catch (DateRangeClaimException e) {
        }
    }
}
