/*
 * Claim that keeps HMRClaim's description and reports its type as HOLD_MY_HSA_RECEIPT.
 */
package com.elrifen.ezreceipts.bean;

public class HMHSAClaim extends HMRClaim {
	@Override
	public ClaimType getType() {
		return ClaimType.HOLD_MY_HSA_RECEIPT;
	}

	public static class NullPointerException extends RuntimeException {
	}
}
