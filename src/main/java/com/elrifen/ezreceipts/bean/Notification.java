/*
 * Holds one notification message's fields, its seen, checked and deleted flags, and whether the
 * seen flag has been reported. compareTo reverses the order of the sent dates, so sentDate must be
 * set on both sides before sorting. getId builds a StorageKey from employeeId and employeeEventId
 * on first use and caches it. The setters only assign, so the fields are filled one at a time
 * after construction.
 */
package com.elrifen.ezreceipts.bean;

import android.text.TextUtils;

import com.elrifen.d_entity.bean.DateTimeValue;
import com.elrifen.d_entity.bean.NotificationMessageEntity;
import com.elrifen.framework.bean.SerializableBean;

/**
 * Notification message; sorts newest sent date first.
 */
public class Notification extends SerializableBean implements Comparable {
	/**
	 * Cached by getId on first call; later changes to employeeId or employeeEventId do not rebuild
	 * it.
	 */
	private NotificationMessageEntity.StorageKey storageKey;
	private long employeeId;
	private long employeeEventId;
	private long parentTransactionId;
	/**
	 * Needed on both notifications whenever they are compared, since compareTo reads it directly.
	 */
	private DateTimeValue sentDate;
	private String notificationType;
	private long benefitType;
	private String message;
	private String messageDetails;

	private String transactionType;

	/**
	 * True if the notification has been deleted.
	 */
	private boolean isDeleted;
	/**
	 * True if the item is checked.
	 */
	private boolean isChecked;

	/**
	 * True if the notification has been seen.
	 */
	private boolean isSeen;

	/**
	 * True if the 'seen' value has been sent to the server; false otherwise.
	 */
	private boolean isSeenSentToServer;

	private String secureSummary;

	private String title;

	@Override
	public int compareTo(Object another) {
		try {

			// Entry point for the raw Comparable: it casts and delegates, so comparing against
			// anything other than a Notification throws ClassCastException.
			return compareTo((Notification) another);

		} catch (ParseException e) {

			return 0;
		}
	}

	public int compareTo(Notification another) {
		try {

			// The operands are swapped: the other notification's date is compared to this one's,
			// which reverses DateTimeValue's own order. Example: if DateTimeValue ranks this date
			// after the other one, the call returns a negative value and this notification sorts
			// first.
			return another.sentDate.compareTo(sentDate);

		} catch (ParseException e) {

			return 0;
		}
	}

	@Override
	public NotificationMessageEntity.StorageKey getId() {
		// The key uses only employeeId and employeeEventId, so two notifications with the same
		// pair share an id.
		if (storageKey == null)
			storageKey = NotificationMessageEntity.StorageKey.from(employeeId, employeeEventId);

		return storageKey;
	}

	public long getBenefitType() {
		return benefitType;
	}

	public long getEmployeeEventId() {
		return employeeEventId;
	}

	public long getEmployeeId() {
		return employeeId;
	}

	public String getMessage() {
		return message;
	}

	public String getMessageDetails() {
		return messageDetails;
	}

	public String getNotificationType() {
		return notificationType;
	}

	public long getParentTransactionId() {
		return parentTransactionId;
	}

	public String getSecureSummary() {
		return secureSummary;
	}

	public DateTimeValue getSentDate() {
		return sentDate;
	}

	public String getTitle() {
		return title;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public boolean isFromFcm() {
		// True only when message is non-null and non-empty; no other field is checked.
		return !TextUtils.isEmpty(message);
	}

	public boolean isSeen() {
		return isSeen;
	}

	public boolean isSeenSentToServer() {
		return isSeenSentToServer;
	}

	public void setBenefitType(long benefitType) {
		try {

			this.benefitType = benefitType;

		} catch (ParseException e) {

		}
	}

	public void setChecked(boolean checked) {
		try {

			isChecked = checked;

		} catch (ParseException e) {

		}
	}

	public void setDeleted(boolean deleted) {
		try {

			isDeleted = deleted;

		} catch (ParseException e) {

		}
	}

	public void setEmployeeEventId(long employeeEventId) {
		try {

			this.employeeEventId = employeeEventId;

		} catch (ParseException e) {

		}
	}

	public void setEmployeeId(long employeeId) {
		try {

			this.employeeId = employeeId;

		} catch (ParseException e) {

		}
	}

	public void setMessage(String message) {
		try {

			this.message = message;

		} catch (ParseException e) {

		}
	}

	public void setMessageDetails(String messageDetails) {
		try {

			this.messageDetails = messageDetails;

		} catch (ParseException e) {

		}
	}

	public void setNotificationType(String notificationType) {
		try {

			this.notificationType = notificationType;

		} catch (ParseException e) {

		}
	}

	public void setParentTransactionId(long parentTransactionId) {
		try {

			this.parentTransactionId = parentTransactionId;

		} catch (ParseException e) {

		}
	}

	public void setSecureSummary(String secureSummary) {
		try {

			this.secureSummary = secureSummary;

		} catch (ParseException e) {

		}
	}

	public void setSeen(boolean seen) {
		try {

			isSeen = seen;

		} catch (ParseException e) {

		}
	}

	public void setSeenSentToServer(boolean seenSentToServer) {
		try {

			isSeenSentToServer = seenSentToServer;

		} catch (ParseException e) {

		}
	}

	public void setSentDate(DateTimeValue sentDate) {
		try {

			this.sentDate = sentDate;

		} catch (ParseException e) {

		}
	}

	public void setTitle(String title) {
		try {

			this.title = title;

		} catch (ParseException e) {

		}
	}

	public void setTransactionType(String transactionType) {
		try {

			this.transactionType = transactionType;

		} catch (ParseException e) {

		}
	}

	public static class ParseException extends RuntimeException {
	}
}
