/*
 * Builds an HmrTransaction from an HMRClaim by copying its files and description and formatting
 * its submitted-date value as an MM/dd/yyyy string. The header, status, receipt id and received
 * date keep their defaults, and a null claim throws NullPointerException on the first line.
 */
package com.elrifen.ezreceipts.bean.xml.claimsAndActivity;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.bean.Files;
import com.elrifen.ezreceipts.bean.HMRClaim;

import java.io.Serializable;

public class LocalHmrTransaction extends HmrTransaction implements Serializable {

	private Files files;

	public LocalHmrTransaction(HMRClaim hmrClaim) {
		files = hmrClaim.getFiles();
		description = hmrClaim.getDescription();
		submissionDate = WWDate.fromMillisAssumingLocalTimeZone(hmrClaim.getSubmittedDate()).toFormattedDate("MM/dd/yyyy");
	}

	public Files getFiles() {
		return files;
	}
}
