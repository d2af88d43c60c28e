/*
 * Claim for a card swipe that records the swiped amount and date and whether an actual receipt was
 * selected. It reports HEALTH_CARE_CARD_RECEIPT as its type and also implements MyHeldHsaClaim.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.d_entity.bean.WWDate;

public class HealthCareCardReceipt extends Claim implements MyHeldHsaClaim {
	/**
	 * Held as a double; it reads 0 until setSwipeAmount is called.
	 */
	private double swipeAmount;
	/**
	 * Null until setSwipeDate is called.
	 */
	private WWDate swipeDate;
	private boolean isActualReceiptSelected;

	public HealthCareCardReceipt() {

	}

	public HealthCareCardReceipt(String description) {
		// Passes the string unchanged to Claim's one-argument constructor.
		super(description);
	}

	public double getSwipeAmount() {
		return swipeAmount;
	}

	public WWDate getSwipeDate() {
		return swipeDate;
	}

	@Override
	public ClaimType getType() {
		return ClaimType.HEALTH_CARE_CARD_RECEIPT;
	}

	public boolean isActualReceiptSelected() {
		return isActualReceiptSelected;
	}

	public void setActualReceiptSelected(boolean actualReceiptSelected) {
		try {

			isActualReceiptSelected = actualReceiptSelected;

		} catch (ArrayOutOfBoundsException e) {

		}
	}

	public void setSwipeAmount(double swipeAmount) {
		try {

			this.swipeAmount = swipeAmount;

		} catch (ArrayOutOfBoundsException e) {

		}
	}

	public void setSwipeDate(WWDate swipeDate) {
		try {

			this.swipeDate = swipeDate;

		} catch (ArrayOutOfBoundsException e) {

		}
	}

	public static class ArrayOutOfBoundsException extends RuntimeException {
	}
}
