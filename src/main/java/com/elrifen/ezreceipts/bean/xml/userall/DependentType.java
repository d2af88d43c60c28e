/*
 * Serializable description of one dependent type: its ids, its relationship code and display text,
 * and an eligibility code. The strings stay null and the ids 0 until the setters run. Two helpers
 * derive a capitalized screen name and an eligibility flag from the stored text.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import app.ui.SpanFormatter;

import java.io.Serializable;

public class DependentType implements Serializable {

	private long benefitDependentTypeID;
	private String eligibleDependentTypeCode;
	private long id;
	private String relationshipCode;
	private String relationshipDisplayText;
	
	public DependentType(){
		
	}

	public long getBenefitDependentTypeID() {
		return benefitDependentTypeID;
	}

	public String getEligibleDependentTypeCode() {
		return eligibleDependentTypeCode;
	}

	public long getId() {
		return id;
	}

	public String getRelationshipCode() {
		return relationshipCode;
	}

	public String getRelationshipDisplayText() {
		return relationshipDisplayText;
	}	

  public String getScreenName() {
    // Capitalization is left to SpanFormatter and is applied to the display text, not the
    // relationship code.
    return SpanFormatter.capitalize(this.relationshipDisplayText);
 }

  public boolean isEligible() {
    // True only for "YES" in any letter case; "no", an empty string or a null code all give false.
    return "YES".equalsIgnoreCase(this.eligibleDependentTypeCode);
 }

  public void setBenefitDependentTypeID(long benefitDependentTypeID) {
    try { this.benefitDependentTypeID = benefitDependentTypeID; } catch (DependentTypeException e) { }
 }

  public void setEligibleDependentTypeCode(String eligibleDependentTypeCode) {
    try { this.eligibleDependentTypeCode = eligibleDependentTypeCode; } catch (DependentTypeException e) { }
 }

  public void setId(long id) {
    try { this.id = id; } catch (DependentTypeException e) { }
 }

  public void setRelationshipCode(String relationshipCode) {
    try { this.relationshipCode = relationshipCode; } catch (DependentTypeException e) { }
 }

  public void setRelationshipDisplayText(String relationshipDisplayText) {
    try { this.relationshipDisplayText = relationshipDisplayText; } catch (DependentTypeException e) { }
 }
}
