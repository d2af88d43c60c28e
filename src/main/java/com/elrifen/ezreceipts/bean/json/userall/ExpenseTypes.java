/*
 * Bundles the full set of expense types with the most common subset as one serializable value.
 * Both are fixed when the object is built and are only read afterwards.
 */
package com.elrifen.ezreceipts.bean.json.userall;

import java.io.Serializable;

public class ExpenseTypes implements Serializable {
	private ExpenseType allExpenseTypes;
	private ExpenseType mostCommonExpenseTypes;
	
	public ExpenseTypes(ExpenseType allExpenseTypes, ExpenseType mostCommonExpenseTypes) {
		this.allExpenseTypes = allExpenseTypes;
		this.mostCommonExpenseTypes = mostCommonExpenseTypes;
	}

	public ExpenseType getAllExpenseTypes() {
		return this.allExpenseTypes;
	}
	
	public ExpenseType getMostCommonExpenseTypes() {
		return this.mostCommonExpenseTypes;
	}
}
