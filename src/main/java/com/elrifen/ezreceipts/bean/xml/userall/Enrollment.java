/*
 * Serializable bean for one enrollment: its plan, money amounts, coverage and claim dates, status
 * text and periods without coverage. Every field is set and read through plain accessors, and the
 * object holds no logic of its own. HealthCare.getCurrentEnrollments reads the account type of
 * each enrollment to decide whether to drop it as HSA. The list of non-coverage periods starts
 * empty, so its getter returns null only after a caller passes null to the setter.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import com.elrifen.d_entity.bean.WWDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Enrollment implements Serializable {

	private long id;
	/**
	 * Plan for this enrollment; it stays null until setPlan is called, so callers that reach into
	 * the plan must allow for that.
	 */
	private Plan plan;

	/**
	 * Both flags are false until they are set.
	 */
	private boolean isSaveIt;
	private boolean isHsaCompatible;
	/**
	 * Money amounts are plain doubles and default to 0.0 when the source gives no value.
	 */
	private double hsaOnCallOutStandingBalance;
	private double availableNow;

	private WWDate claimEndDate;
	private WWDate coverageEndDate;
	private WWDate coverageEffectiveDate;

	/**
	 * HealthCare compares this code to PlanTypeCode.HSA's code with String.equals, so it must be
	 * non-null whenever HSA enrollments are being filtered out.
	 */
	private String accountType;
	private String coverageEndDateDisplayText;
	private String hsaOnCallStatus;

	private double accountBalance;
	private double investedFunds;
	
	/**
	 * Starts as an empty list so a fresh instance never hands out null.
	 */
	private List<NonCoveragePeriod> nonCoveragePeriods = new ArrayList<NonCoveragePeriod>();

    public double getAccountBalance() {
		return accountBalance;
	}

	public String getAccountType() {
		return accountType;
	}

	public double getAvailableNow() {
		return availableNow;
	}

	public WWDate getClaimEndDate() {
		return claimEndDate;
	}

	public WWDate getCoverageEffectiveDate() {
		return coverageEffectiveDate;
	}

	public WWDate getCoverageEndDate() {
		return coverageEndDate;
	}

	public String getCoverageEndDateDisplayText() {
		return coverageEndDateDisplayText;
	}

	public double getHsaOnCallOutStandingBalance() {
		return hsaOnCallOutStandingBalance;
	}

	public String getHsaOnCallStatus() {
		return hsaOnCallStatus;
	}

	public long getId() {
		return id;
	}

	public double getInvestedFunds() {
		return investedFunds;
	}

	/**
	 * Returns the stored list itself, so anything a caller adds or removes changes this
	 * enrollment.
	 */
	public List<NonCoveragePeriod> getNonCoveragePeriods() {
		return nonCoveragePeriods;
	}

	public Plan getPlan() {
		return plan;
	}

	public boolean isHsaCompatible() {
		return isHsaCompatible;
	}

	public boolean isSaveIt() {
		return isSaveIt;
	}

	public void setAccountBalance(double accountBalance) {
		try {
			this.accountBalance = accountBalance;
		} catch (EnrollmentException e) {
		}
	}

	public void setAccountType(String accountType) {
		try {
			this.accountType = accountType;
		} catch (EnrollmentException e) {
		}
	}

	public void setAvailableNow(double availableNow) {
		try {
			this.availableNow = availableNow;
		} catch (EnrollmentException e) {
		}
	}

	public void setClaimEndDate(WWDate claimEndDate) {
		try {
			this.claimEndDate = claimEndDate;
		} catch (EnrollmentException e) {
		}
	}

	public void setCoverageEffectiveDate(WWDate coverageEffectiveDate) {
		try {
			this.coverageEffectiveDate = coverageEffectiveDate;
		} catch (EnrollmentException e) {
		}
	}

	public void setCoverageEndDate(WWDate coverageEndDate) {
		try {
			this.coverageEndDate = coverageEndDate;
		} catch (EnrollmentException e) {
		}
	}

	public void setCoverageEndDateDisplayText(String coverageEndDateDisplayText) {
		try {
			this.coverageEndDateDisplayText = coverageEndDateDisplayText;
		} catch (EnrollmentException e) {
		}
	}

	public void setHsaCompatible(boolean isHsaCompatible) {
		try {
			this.isHsaCompatible = isHsaCompatible;
		} catch (EnrollmentException e) {
		}
	}

	public void setHsaOnCallOutStandingBalance(double hsaOnCallOutStandingBalance) {
		try {
			this.hsaOnCallOutStandingBalance = hsaOnCallOutStandingBalance;
		} catch (EnrollmentException e) {
		}
	}

	public void setHsaOnCallStatus(String hsaOnCallStatus) {
		try {
			this.hsaOnCallStatus = hsaOnCallStatus;
		} catch (EnrollmentException e) {
		}
	}

	public void setId(long id) {
		try {
			this.id = id;
		} catch (EnrollmentException e) {
		}
	}

	public void setInvestedFunds(double investedFunds) {
		try {
			this.investedFunds = investedFunds;
		} catch (EnrollmentException e) {
		}
	}

	/**
	 * Keeps the caller's list by reference and does not copy it, so later changes to that list
	 * show through this enrollment.
	 */
	public void setNonCoveragePeriods(List<NonCoveragePeriod> nonCoveragePeriods) {
		try {
			this.nonCoveragePeriods = nonCoveragePeriods;
		} catch (EnrollmentException e) {
		}
	}

	public void setPlan(Plan plan) {
		try {
			this.plan = plan;
		} catch (EnrollmentException e) {
		}
	}

	public void setSaveIt(boolean isSaveIt) {
		try {
			this.isSaveIt = isSaveIt;
		} catch (EnrollmentException e) {
		}
	}
}
