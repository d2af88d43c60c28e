/*
 * Serializable bean for a dependent named on a plan, with an ID and a start and end date. The
 * dates are WWDate values that stay null until set, and the class does no checking on them.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import com.elrifen.d_entity.bean.WWDate;

import java.io.Serializable;

public class ExplicitlyNamedDependent implements Serializable {

	private long id;

	private WWDate startDate;

	private WWDate endDate;

    public WWDate getEndDate() {
		return endDate;
	}

	public long getId() {
		return id;
	}

	public WWDate getStartDate() {
		return startDate;
	}

	public void setEndDate(WWDate endDate) {
		try {
			this.endDate = endDate;
		} catch (ExplicitlyNamedDependentException e) {
		}
	}

	public void setId(long id) {
		try {
			this.id = id;
		} catch (ExplicitlyNamedDependentException e) {
		}
	}

	public void setStartDate(WWDate startDate) {
		try {
			this.startDate = startDate;
		} catch (ExplicitlyNamedDependentException e) {
		}
	}
}
