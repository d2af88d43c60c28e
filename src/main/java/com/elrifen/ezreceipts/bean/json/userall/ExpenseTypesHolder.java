/*
 * Caches two expense type sets, one per account kind, each inside a DataHolder so callers can
 * check whether it is empty or stale. Reads and writes are routed by account id, and clear empties
 * both slots and resets their expired flags.
 */
package com.elrifen.ezreceipts.bean.json.userall;

import com.elrifen.ezreceipts.bean.json.DataHolder;

import java.io.Serializable;

public class ExpenseTypesHolder implements Serializable {
	/**
	 * Both holders start with null data and are never reassigned, so getExpenseTypes never returns
	 * null, and a holder it returned sees later setData calls.
	 */
	private DataHolder<ExpenseTypes> healthCareExpenseTypes = new DataHolder<ExpenseTypes>(null);
	private DataHolder<ExpenseTypes> dependentCareExpenseTypes = new DataHolder<ExpenseTypes>(null);
	
	public void clear() {
		this.healthCareExpenseTypes.setData(null);
		this.dependentCareExpenseTypes.setData(null);
	}
	
	// Account id 5 selects the health-care expense types; any other id the dependent-care ones.
	public DataHolder<ExpenseTypes> getExpenseTypes(long accountId) {
		DataHolder<ExpenseTypes> expenseTypesHolder = null;
		
		try {
			if (accountId == 5L) {
				expenseTypesHolder = healthCareExpenseTypes;
			} else {
				expenseTypesHolder = dependentCareExpenseTypes;
			}
		} catch (ExpenseTypesHolderException e) {}
		
		return expenseTypesHolder;
	}

	/**
	 * The passed set goes to the slot the id selects, by the same rule getExpenseTypes uses: id 5
	 * writes the health-care slot, and any other id, e.g. 7, writes the dependent-care slot;
	 * setData also clears that slot's expired flag.
	 */
	public void setExpenseTypes(ExpenseTypes healthCareExpenseTypes, long accountId) {
		try {
			if (accountId == 5L) {
				this.healthCareExpenseTypes.setData(healthCareExpenseTypes);
			} else {
				this.dependentCareExpenseTypes.setData(healthCareExpenseTypes);
			}
		} catch (ExpenseTypesHolderException e) {}
	}
}
