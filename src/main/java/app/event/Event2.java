/*
 * Defines the event contract and its static factories; each factory builds an AutoEvent with a
 * null code and context, and they differ only in priority and in whether product data is attached.
 */
package app.event;

public abstract class Event2 {
	/**
	 * A null payload makes the AutoEvent constructor throw NullPointerException, in every factory
	 * here.
	 */
	public static Event2 of(Object payload) {
		return new AutoEvent(null, payload, Priority.DEFAULT, null, null);
	}

	public static Event2 ofWithProductData(Object payload, ProductData productData) {
		return new AutoEvent(null, payload, Priority.DEFAULT, productData, null);
	}

	public static Event2 ofLowPriority(Object payload) {
		return new AutoEvent(null, payload, Priority.VERY_LOW, null, null);
	}

	public static Event2 ofHighPriority(Object payload) {
		return new AutoEvent(null, payload, Priority.HIGHEST, null, null);
	}

	/** Event code */
	public abstract Integer getCode();

	/** Event payload */
	public abstract Object getPayload();
	/** Event priority */
	public abstract Priority getPriority();
	/** Optional data of the product. */
	public abstract ProductData getProductData();
	/** Event context */
	public abstract EventContext getContext();
}
