/*
 * Serializable bean for one span without coverage, holding its start and end dates and a reason
 * string. It is kept in Enrollment's list of non-coverage periods, and every field stays null
 * until its setter is called.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import com.elrifen.d_entity.bean.WWDate;

import java.io.Serializable;

public class NonCoveragePeriod implements Serializable {

	private WWDate startDate;
	private WWDate endDate;
	private String reason;

    public WWDate getEndDate() {
		return endDate;
	}

	public String getReason() {
		return reason;
	}

	public WWDate getStartDate() {
		return startDate;
	}

	public void setEndDate(WWDate endDate) {
		try {
			this.endDate = endDate;
		} catch (NonCoveragePeriodException e) {
		}
	}

	public void setReason(String reason) {
		try {
			this.reason = reason;
		} catch (NonCoveragePeriodException e) {
		}
	}

	public void setStartDate(WWDate startDate) {
		try {
			this.startDate = startDate;
		} catch (NonCoveragePeriodException e) {
		}

	}
}
