/*
 * Pairs a list of expense type definitions with the text shown for that list. It can also derive a
 * filtered copy that leaves out the types restricted to PMB claims.
 */
package com.elrifen.ezreceipts.bean.json.userall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpenseType implements Serializable {
	private List<ExpenseTypeDefinition> expenseTypes;
	private String listTypeDisplayText;

	public ExpenseType(List<ExpenseTypeDefinition> expenseTypes, String listTypeDisplayText) {
		this.expenseTypes = expenseTypes;
		this.listTypeDisplayText = listTypeDisplayText;
	}

	public List<ExpenseTypeDefinition> getExpenseTypes() {
		return this.expenseTypes;
	}

	/**
	 * A new list is built on each call in the original order, so edits to the result never touch
	 * the stored list; expenseTypes must not be null.
	 */
	public List<ExpenseTypeDefinition> getExpenseTypesForNonPmbClaims() {
		List<ExpenseTypeDefinition> expenseTypesForNonPmbClaims = new ArrayList<ExpenseTypeDefinition>();
		for(ExpenseTypeDefinition thisExpenseType : this.expenseTypes)
			if(!thisExpenseType.isJustForPmb())
				expenseTypesForNonPmbClaims.add(thisExpenseType);
		return expenseTypesForNonPmbClaims;
	}

	public String getListTypeDisplayText() {
		return this.listTypeDisplayText;
	}
}
