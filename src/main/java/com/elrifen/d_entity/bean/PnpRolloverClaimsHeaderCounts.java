/*
 * Immutable value pair of a total record count and a hidden-claims count, compared by value in
 * equals and hashCode.
 */
package com.elrifen.d_entity.bean;

public final class PnpRolloverClaimsHeaderCounts
{
    private int totalRecordCount;
    private int hiddenClaims;

    /**
     * No range check is made, so negative or zero counts are stored as given.
     */
    public PnpRolloverClaimsHeaderCounts(int totalRecordCount, int hiddenClaims)
    {
        this.totalRecordCount = totalRecordCount;
        this.hiddenClaims = hiddenClaims;
    }

    public final int getHiddenClaims()
    {
        return this.hiddenClaims;
    }

    public final int getTotalRecordCount()
    {
        return this.totalRecordCount;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof PnpRolloverClaimsHeaderCounts))
        {
            return false;
        }
        PnpRolloverClaimsHeaderCounts other = (PnpRolloverClaimsHeaderCounts) obj;
        // Returns false as soon as the totals differ, without comparing the hidden counts.
        if (this.totalRecordCount != other.totalRecordCount)
        {
            return false;
        }
        return this.hiddenClaims == other.hiddenClaims;
    }

    @Override
    public int hashCode()
    {
        PnpRolloverClaimsHeaderCounts counts = this;
        // Integer.hashCode returns its argument, so the result is total*31 + hidden; for a total
        // of 10 and 2 hidden that gives 312. Large counts wrap in int arithmetic, and equal
        // objects still get equal hashes.
        int result = this.totalRecordCount;
        int step;
        // Integer.parseInt("0") is always 0, so the first branch never runs.
        if (Integer.parseInt("0") != 0)
        {
            step = 15;
        }
        else
        {
            result = Integer.hashCode(result);
            step = 5;
        }
        // step is 5 on the path that runs, so the value is multiplied by 31.
        if (step != 0)
        {
            result *= 31;
        }
        else
        {
            counts = null;
        }
        return result + Integer.hashCode(counts.hiddenClaims);
    }

    @Override
    public String toString()
    {
        try
        {
            // Produces text such as PnpRolloverClaimsHeaderCountsEntity(totalRecordCount=10,
            // numberOfHiddenClaims=2).
            return "PnpRolloverClaimsHeaderCountsEntity(totalRecordCount=" + this.totalRecordCount + ", numberOfHiddenClaims=" + this.hiddenClaims + ")";
        }
        catch (PnpRolloverClaimsHeaderCountsEntity$IOException unused)
        {
            return null;
        }
    }
}
