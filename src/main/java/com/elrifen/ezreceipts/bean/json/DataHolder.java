/*
 * Holds one value together with an expired flag, so callers can tell a missing value from a stale
 * one. Storing data through setData also clears the flag, while setDataExpired marks the current
 * value stale without dropping it.
 */
package com.elrifen.ezreceipts.bean.json;

import java.io.Serializable;

public class DataHolder<T> implements Serializable {

	private boolean isDataExpired;
	protected T data;
	
	public DataHolder(T data) {
		this.data = data;
	}
	
	public T getData() {
		return this.data;
	}

	public boolean isDataExpired() {
		return this.isDataExpired;
	}
	
	public boolean isEmpty() {
		return this.data == null;
	}
	
	/**
	 * Either condition makes the holder count as needing fresh data, e.g. a stored value with the
	 * flag set.
	 */
	public boolean isEmptyOrExpired() {
		return ((this.data == null) || this.isDataExpired);
	}
	
	public void setData(T data) {
		this.data = data;
		this.isDataExpired = false;
	}

	public void setDataExpired(boolean isDataExpired) {
		this.isDataExpired = isDataExpired;
	}
}
