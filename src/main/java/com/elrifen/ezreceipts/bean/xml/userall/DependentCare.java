/*
 * Care subclass whose current enrollments are simply all of its enrollments. It adds a flag, false
 * until set, that records whether claims need a date of birth.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import java.util.List;

public class DependentCare extends Care {

	private boolean isDobRequiredForClaims;
	
	public DependentCare(){
		
	}
	
	 @Override
	    public List<Enrollment> getCurrentEnrollments(final boolean ignoreTime) {
	        return this.enrollments;
	    }
	 
	public boolean isDobRequiredForClaims() {
        return isDobRequiredForClaims;
    }

	public void setDobRequiredForClaims(boolean isDobRequiredForClaims) {
		try { this.isDobRequiredForClaims = isDobRequiredForClaims; } catch (DependentCareException e) { }
	}

}
