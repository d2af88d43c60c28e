/*
 * Concrete, immutable Event2 built by the Event2 factories; it requires payload and priority,
 * allows a null code and null product data, and compares and hashes by those four values.
 */
package app.event;

final class AutoEvent extends Event2 {
	AutoEvent(Integer code, Object payload, Priority priority, ProductData productData, EventContext context) {
		this.code = code;
		if (payload == null)
			throw new NullPointerException("Null payload");
		this.payload = payload;
		if (priority == null)
			throw new NullPointerException("Null priority");
		this.priority = priority;
		this.productData = productData;
	}

	private final Integer code;

	private final Object payload;

	private final Priority priority;

	private final ProductData productData;

	public Integer getCode() {
		return this.code;
	}

	public EventContext getContext() {
		return null;
	}

	public Object getPayload() {
		return this.payload;
	}

	public Priority getPriority() {
		return this.priority;
	}

	public ProductData getProductData() {
		return this.productData;
	}

	public boolean equals(Object paramObject) {
		if (paramObject == this)
			return true;
		// Equality accepts any Event2, not only AutoEvent, and reads the other side through its
		// getters; code and productData match when both are null or when they are equal.
		if (paramObject instanceof Event2) {
			Event2 event2 = (Event2)paramObject;
			if (((this.code == null) ? (event2.getCode() == null) : this.code.equals(event2.getCode())) && this.payload
				.equals(event2.getPayload()) && this.priority
				.equals(event2.getPriority()) && ((this.productData == null) ? (event2
				.getProductData() == null) : this.productData.equals(event2.getProductData()))) {
				event2.getContext();
				return true;
			}
		}
		return false;
	}

	public int hashCode() {
		int i = (this.code == null) ? 0 : this.code.hashCode();
		// 0xF4243 is 1000003, the same multiplier used in each step, and int overflow simply
		// wraps. With a null code the first step gives (0 ^ 1000003) * 1000003, and then each
		// remaining field is XORed in and multiplied again.
		i = (i ^ 0xF4243) * 1000003;
		i = (i ^ this.payload.hashCode()) * 1000003;
		i = (i ^ this.priority.hashCode()) * 1000003;
		i = (i ^ ((this.productData == null) ? 0 : this.productData.hashCode())) * 1000003;
		return i;
	}

	public String toString() {
		return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + ", productData=" + this.productData + ", eventContext=" + null + "}";
	}
}
