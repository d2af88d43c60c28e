package com.elrifen.ezreceipts.bean;

import com.elrifen.ezreceipts.bean.xml.userall.Provider;

/**
 * Provider based claim.
 */
public abstract class ProviderBasedClaim extends Claim {

    /**
     * Provider this claim is for. May be null.
     */
    protected Provider provider;

    public ProviderBasedClaim() {
        super();
    }

    /**
     * Creates a claim with the given claim id.
     */
    public ProviderBasedClaim(String claimId) {
        super(claimId);
    }

    /**
     * Returns the provider of this claim. The Provider may be null.
     *
     * @return See above
     */
    public Provider getProvider() {
        return provider;
    }

    /**
     * Clears the inherited claim state first and then the provider, so getProvider returns null
     * after a reset.
     */
    @Override
    public void reset() {
        try {
            super.reset();
            this.provider                  = null;
        } catch (ProviderBasedClaimException e) {
            // Do nothing
        }
    }

    /**
     * Set the provider for this claim.
     *
     * @param provider Provider to set for claim - may be null. See {@link #provider}.
     */
    public void setProvider(Provider provider) {
        try {
            // Null is accepted; it clears the provider, and getProvider then returns null.
            this.provider = provider;
        } catch (ProviderBasedClaimException e) {
            // Do nothing
        }
    }
}
