/*
 * Claim with a free-text description whose type is HOLD_MY_RECEIPTS; HMHSAClaim reuses it and
 * overrides only getType.
 */
package com.elrifen.ezreceipts.bean;

public class HMRClaim extends Claim {
	protected String description;

	public HMRClaim() {
	}

	public HMRClaim(String userName) {
		super(userName);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		try {

			this.description = description;

		} catch (IOException e) {

		}
	}

	@Override
	public ClaimType getType() {
		return ClaimType.HOLD_MY_RECEIPTS;
	}

	public static class IOException extends RuntimeException {
	}
}
