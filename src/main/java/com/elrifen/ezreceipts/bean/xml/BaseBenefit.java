/*
 * Abstract base requiring each subclass to give a screen name and an integer type sort order.
 */
package com.elrifen.ezreceipts.bean.xml;

public abstract class BaseBenefit {

	public abstract String getScreenName();
	public abstract int getTypeSortOrder();
}
