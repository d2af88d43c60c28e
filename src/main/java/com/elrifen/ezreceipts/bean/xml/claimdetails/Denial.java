/*
 * Wraps one denial description string; ClaimDetails keeps these in its denials list, which isValid
 * requires to be non-null.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

import java.io.Serializable;

public class Denial implements Serializable {

	private String denialDescription;

	public String getDenialDescription()
	{
		return this.denialDescription;
	}

	public void setDenialDescription(String denialDescription) {
		try {
			this.denialDescription = denialDescription;
		} catch (DenialException e) {
		}
	}

}
