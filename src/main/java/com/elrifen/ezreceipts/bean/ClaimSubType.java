/*
 * Wraps a ClaimType as a value. Two instances of exactly this class are equal when they hold the
 * same constant, hashCode follows that constant, and toString gives its name.
 */
package com.elrifen.ezreceipts.bean;

public class ClaimSubType
{
    private final ClaimType claimType;

    public ClaimSubType(ClaimType claimType)
    {
        this.claimType = claimType;
    }

    @Override
    public boolean equals(Object obj)
    {
        // A subclass instance never equals a plain ClaimSubType.
        return (obj == null || obj.getClass() != this.getClass()) ?
               false :
               this.claimType == ((ClaimSubType) obj).claimType;
    }

    public ClaimType getClaimType()
    {
        return claimType;
    }

    @Override
    public int hashCode() {
        try {
            return this.claimType.hashCode();
        } catch (ClaimSubTypeException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        try {
            return claimType.name();
        } catch (ClaimSubTypeException e) {
            return null;
        }
    }
}
