/*
 * Describes one selectable expense type: its name, category, dependent label, numeric id and
 * whether it applies only to PMB claims. Instances sort alphabetically by name regardless of case,
 * and the raw Comparable method casts its argument and delegates to the typed comparison. The name
 * also serves as the screen name and decides whether this is the catch-all Other entry.
 */
package com.elrifen.ezreceipts.bean.json.userall;

import java.io.Serializable;

public class ExpenseTypeDefinition implements Serializable, Comparable {
	private String dependentLabel;
	private String expenseCategory;
	private String expenseName;
	private long id;
	private static final String OTHER = "Other";
	private boolean isJustForPmb;
	
	/**
	 * The raw form lets sorting utilities order these objects; the argument is cast, so it must
	 * itself be an ExpenseTypeDefinition.
	 */
	@Override
	public int compareTo(Object o) {
		int comparison = 0;
		
		try {
			comparison =  compareTo((ExpenseTypeDefinition)o);
		} catch(ExpenseTypeDefinitionException e) {
			comparison = 0;
		}
		
		return comparison;
	}

	/**
	 * Case is ignored, so "apple" sorts before "Banana" and "Other" equals "other"; both names
	 * must be non-null.
	 */
	public int compareTo(ExpenseTypeDefinition expenseTypeDefinition) {
		int comparison = 0;
		
		try {
			comparison = expenseName.compareToIgnoreCase(expenseTypeDefinition.getExpenseName());
		} catch(ExpenseTypeDefinitionException e) {}
		
		return comparison;
	}

	public ExpenseTypeDefinition(String dependentLabel, String expenseCategory, String expenseName, long id, boolean isJustForPmb) {
		this.dependentLabel = dependentLabel;
		this.expenseCategory = expenseCategory;
		this.expenseName = expenseName;
		this.id = id;
		this.isJustForPmb = isJustForPmb;
	}

	public String getDependentLabel() {
		return this.dependentLabel;
	}

	public String getExpenseCategory() {
		return this.expenseCategory;
	}
	
	public String getExpenseName() {
		return this.expenseName;
	}

	public long getId() {
		return this.id;
	}
	
	/**
	 * Shows the same text as getExpenseName, so renaming through setExpenseName changes both.
	 */
	public String getScreenName() {
		return this.expenseName;
	}

	public boolean isJustForPmb() {
		return this.isJustForPmb;
	}

	/**
	 * Matches the name against "Other" ignoring case, so "OTHER" and "other" both qualify.
	 */
	public boolean isOtherExpenseType() {
		boolean isOtherExpenseType = false;
		
		try {
			isOtherExpenseType = this.expenseName.equalsIgnoreCase(OTHER);
		} catch (ExpenseTypeDefinitionException e) {}
		
		return isOtherExpenseType;
	}

	public void setExpenseName(String expenseName) {
		this.expenseName = expenseName;
	}

	public void setId(long id) {
		this.id = id;
	}
}
