/*
 * Kind of Care that can drop HSA enrollments from its current list and carries a flag saying
 * whether a service end date is required.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import com.elrifen.d_entity.bean.PlanTypeCode;

import java.util.ArrayList;
import java.util.List;

public class HealthCare extends Care {

	private boolean isServiceEndDateRequired;

    @Override
	public List<Enrollment> getCurrentEnrollments(boolean excludeHsa) {
		if (excludeHsa) {
			List<Enrollment> terminatedExRemovedEnrollmentList = new ArrayList<Enrollment>();
			String code;
			Enrollment enrollment;
			for (int i = 0, length = enrollments.size(); i < length; i++) {
				enrollment = enrollments.get(i);
				code = enrollment.getAccountType();
				// equals is called on the account type, so every enrollment must have a non-null
				// type when filtering.
				if (!code.equals(PlanTypeCode.HSA.getCode())) {
					terminatedExRemovedEnrollmentList.add(enrollment);
				}
			}
			return terminatedExRemovedEnrollmentList;
		}
		return enrollments;
	}

	public boolean isServiceEndDateRequired() {
		return isServiceEndDateRequired;
	}

	public void setServiceEndDateRequired(boolean isServiceEndDateRequired) {
		try {
			this.isServiceEndDateRequired = isServiceEndDateRequired;
		} catch (HealthCareException e) {
		}
	}
}
