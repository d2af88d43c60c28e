/*
 * Serializable bean describing a benefit plan: its ID, name and category, and lists of dependent
 * types, expense types and explicitly named dependents. It also holds a claims deadline and a set
 * of boolean feature flags. Enrollment points to a Plan. All three lists start empty, and their
 * setters replace the reference without copying, so their getters return the live lists. The only
 * derived value is isClaimDeadlineBasedOnServiceDate, which checks the claims deadline option
 * against four fixed strings.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Plan implements Serializable {

	private long id;

	/**
	 * Starts empty so getters never return null unless a setter stores null.
	 */
	private List<DependentType> dependentTypes = new ArrayList<DependentType>();

	private List<ExpenseType> expenseTypes = new ArrayList<ExpenseType>();
	private List<ExplicitlyNamedDependent> explicitlyNamedDependents = new ArrayList<ExplicitlyNamedDependent>();

    /**
     * May be null, and isClaimDeadlineBasedOnServiceDate treats null as false.
     */
    private ClaimsDeadline claimsDeadline;

	private String name;
	private String planCategory;

	/**
	 * Every flag defaults to false until it is set.
	 */
	private boolean isDobAndSsnRequiredForClaim;
	private boolean hasCustomPaymentCalendar;
	private boolean isEobRequired;
	private boolean isPmpAllowed;
	private boolean isRequireExplicitlyNamedDependent;
	private boolean isSaveItFeatureAllowed;
	private boolean isIHra;

    public ClaimsDeadline getClaimsDeadline() {
		return claimsDeadline;
	}

	public List<DependentType> getDependentTypes() {
		return dependentTypes;
	}

	/**
	 * Returns the stored list, so changes made by a caller change the plan.
	 */
	public List<ExpenseType> getExpenseTypes() {
		return expenseTypes;
	}

	public List<ExplicitlyNamedDependent> getExplicitlyNamedDependents() {
		return explicitlyNamedDependents;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPlanCategory() {
		return planCategory;
	}

	public boolean hasCustomPaymentCalendar() {
		return hasCustomPaymentCalendar;
	}

	/**
	 * Returns true only when the deadline option exactly equals, with case counted, one of the
	 * four strings below. For example, "END_OF_PLAN_CLAIMS_DEADINE_BASED_ON_CLAIM_SERVICE_DATE"
	 * gives true, while a null option, a lower-case variant or any other value gives false. The
	 * option is fetched again for each comparison.
	 */
	public boolean isClaimDeadlineBasedOnServiceDate() {
		try {
			if (claimsDeadline != null) {
				return "MID_YEAR_CLAIMS_DEADINE_BASED_ON_CLAIM_SERVICE_DATE".equals(claimsDeadline.getOption()) ||
						"END_OF_PLAN_CLAIMS_DEADINE_BASED_ON_CLAIM_SERVICE_DATE".equals(claimsDeadline.getOption()) ||
						"MID_YEAR_CLAIMS_DEADINE_BASED_ON_DAYS_AFTER_CLAIM_SERVICE_DATE".equals(
								claimsDeadline.getOption()) || "END_OF_PLAN_CLAIMS_DEADINE_BASED_ON_DAYS_AFTER_CLAIM_SERVICE_DATE".equals(
						claimsDeadline.getOption());
			}
			return false;
		} catch (PlanException e) {
			return false;
		}
	}

	public boolean isDobAndSsnRequiredForClaim() {
		return isDobAndSsnRequiredForClaim;
	}

	public boolean isEobRequired() {
		return isEobRequired;
	}

	public boolean isIHra() {
		return isIHra;
	}

	public boolean isPmpAllowed() {
		return isPmpAllowed;
	}

	public boolean isRequireExplicitlyNamedDependent() {
		return isRequireExplicitlyNamedDependent;
	}

	public boolean isSaveItFeatureAllowed() {
		return isSaveItFeatureAllowed;
	}

	public void setClaimsDeadline(ClaimsDeadline claimsDeadline) {
		try {
			this.claimsDeadline = claimsDeadline;
		} catch (PlanException e) {
		}
	}

	public void setDependentTypes(List<DependentType> dependentTypes) {
		try {
			this.dependentTypes = dependentTypes;
		} catch (PlanException e) {
		}
	}

	public void setDobAndSsnRequiredForClaim(boolean isDobAndSsnRequiredForClaim) {
		try {
			this.isDobAndSsnRequiredForClaim = isDobAndSsnRequiredForClaim;
		} catch (PlanException e) {
		}
	}

	public void setEobRequired(boolean isEobRequired) {
		try {
			this.isEobRequired = isEobRequired;
		} catch (PlanException e) {
		}
	}

	/**
	 * Stores the caller's list by reference, with no copy.
	 */
	public void setExpenseTypes(List<ExpenseType> expenseTypes) {
		try {
			this.expenseTypes = expenseTypes;
		} catch (PlanException e) {
		}
	}

	public void setExplicitlyNamedDependents(List<ExplicitlyNamedDependent> explicitlyNamedDependents) {
		try {
			this.explicitlyNamedDependents = explicitlyNamedDependents;
		} catch (PlanException e) {
		}
	}

	public void setHasCustomPaymentCalendar(boolean hasCustomPaymentCalendar) {
		try {
			this.hasCustomPaymentCalendar = hasCustomPaymentCalendar;
		} catch (PlanException e) {
		}
	}

	public void setIHra(boolean isIHra) {
		try {
			this.isIHra = isIHra;
		} catch (PlanException e) {
		}
	}

	public void setId(long id) {
		try {
			this.id = id;
		} catch (PlanException e) {
		}
	}

	public void setName(String name) {
		try {
			this.name = name;
		} catch (PlanException e) {
		}
	}

	public void setPlanCategory(String planCategory) {
		try {
			this.planCategory = planCategory;
		} catch (PlanException e) {
		}
	}

	public void setPmpAllowed(boolean isPmpAllowed) {
		try {
			this.isPmpAllowed = isPmpAllowed;
		} catch (PlanException e) {
		}
	}

	public void setRequireExplicitlyNamedDependent(boolean isRequireExplicitlyNamedDependent) {
		try {
			this.isRequireExplicitlyNamedDependent = isRequireExplicitlyNamedDependent;
		} catch (PlanException e) {
		}
	}

	public void setSaveItFeatureAllowed(boolean isSaveItFeatureAllowed) {
		try {
			this.isSaveItFeatureAllowed = isSaveItFeatureAllowed;
		} catch (PlanException e) {
		}
	}
}
