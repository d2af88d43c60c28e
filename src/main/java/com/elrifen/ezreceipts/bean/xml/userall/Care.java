/*
 * Abstract base that holds a benefit's enrollments and its dependent types. Both lists start
 * empty, so the getters return a list rather than null unless a setter passes null. Subclasses
 * decide which enrollments count as current in getCurrentEnrollments.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Care implements Serializable {

	protected List<Enrollment> enrollments;
	
	private List<DependentType> dependentTypes;
	
	public Care() {
		dependentTypes = new ArrayList<DependentType>();
		enrollments = new ArrayList<Enrollment>();
	}	
	
	public abstract List<Enrollment> getCurrentEnrollments(final boolean ignoreTime);

	public List<DependentType> getDependentTypes() {
		return dependentTypes;
	}

	/**
	 * Returns the live list, so changes the caller makes show up in this object.
	 */
	public List<Enrollment> getEnrollments(){
		return enrollments;
	}

  public void setDependentTypes(List<DependentType> dependentTypes) {
    try { this.dependentTypes = dependentTypes; } catch (CareException e) { }
}

  public void setEnrollments(List<Enrollment> enrollments) {
    try { this.enrollments = enrollments; } catch (CareException e) { }
}
}
