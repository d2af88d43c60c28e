/*
 * Identifies a PMP claim sub-type by benefit type id: two are equal only when the base sub-types
 * are equal and their ids match.
 */
package com.elrifen.ezreceipts.bean;

public class PmpClaimSubType extends ClaimSubType{
	private long benefitTypeId;

	public PmpClaimSubType(long benefitTypeId) {
		super(ClaimType.PMP);
		this.benefitTypeId = benefitTypeId;
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj) && benefitTypeId == ((PmpClaimSubType) obj).getBenefitTypeId();
	}

	public long getBenefitTypeId() {
		return benefitTypeId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		// Id 5 is labelled health care, and any other id, including 6, is labelled dependent care.
		return builder.append(super.toString()).append(benefitTypeId == 5 ? " " + ClaimType.HEALTH_CARE_CLAIM : " " + ClaimType.DEPENDENT_CARE_CLAIM).toString();
	}
	
}
