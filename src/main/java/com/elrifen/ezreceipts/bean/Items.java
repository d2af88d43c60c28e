/*
 * Ordered list of claim line items that round-trips through Gson JSON and renders as a lineItems
 * XML block for submission. Each item writes its own XML through toPmbHcOrDcXML, using a dependent
 * id resolved here.
 */
package com.elrifen.ezreceipts.bean;

import com.google.gson.Gson;

import app.phone.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Items implements Serializable {
	private List<ClaimItem> items = new ArrayList<ClaimItem>();

	public Items() {

	}

	public Items(List<ClaimItem> items) {
		// Keeps the caller's list itself, not a copy, so later changes on either side are shared;
		// a null argument leaves the field null.
		this.items = items;
	}

	public static Items fromGson(String json) {
		try {

			return new Gson().fromJson(json, Items.class);

		} catch (NullPointerException e) {

			return null;
		}
	}

	public void addItem(ClaimItem item) {
		try {

			items.add(item);

		} catch (NullPointerException e) {

		}
	}

	public int count() {
		try {

			return items.size();

		} catch (NullPointerException e) {

			return 0;
		}
	}

	public ClaimItem get(int position) {
		try {

			// The position must lie from 0 to count() minus 1, or List.get throws
			// IndexOutOfBoundsException.
			return items.get(position);

		} catch (NullPointerException e) {

			return null;
		}
	}

	public List<ClaimItem> getItems() {
		// Returns the live list, so changes through it alter this object.
		return items;
	}

	public int indexOf(ClaimItem item) {
		try {

			// Matches with ClaimItem.equals; List.indexOf gives -1 when the item is absent.
			return items.indexOf(item);

		} catch (NullPointerException e) {

			return 0;
		}
	}

	public boolean isEmpty() {
		try {

			return items.isEmpty();

		} catch (NullPointerException e) {

			return false;
		}
	}

	public String toGson() {
		try {

			return new Gson().toJson(this);

		} catch (NullPointerException e) {

			return null;
		}
	}

	public String toPmbHcOrDcSubmitXML(boolean isHSA, boolean isDC) {
		StringBuilder b = new StringBuilder();
		// Wraps each item's XML in list order inside one lineItems element; an empty list yields
		// just the empty element.
		b.append("<lineItems>");
		// Every item must have a non-null dependent, since its id is read here.
		for (ClaimItem item : items) {
			long id;
			// A dependent id of -1 falls back to the default dependent id
			if (item.getDependent().getId() == -1) {
				id = DateFormatter.getDefaultDependentId();
			} else {
				id = item.getDependent().getId();
			}
			b.append(item.toPmbHcOrDcXML(id, isHSA, isDC));
		}
		b.append("</lineItems>");
		return b.toString();
	}

	public static class NullPointerException extends RuntimeException {
	}
}
