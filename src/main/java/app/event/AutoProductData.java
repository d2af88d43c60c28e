/*
 * Immutable ProductData holding one nullable product id, equal to any ProductData whose id is
 * equal or likewise null.
 */
package app.event;

final class AutoProductData extends ProductData {
	AutoProductData(Integer productId) {
		this.productId = productId;
	}

	private final Integer productId;

	public Integer getProductId() {
		return this.productId;
	}

	public boolean equals(Object paramObject) {
		if (paramObject == this)
			return true;
		if (paramObject instanceof ProductData) {
			ProductData productData = (ProductData)paramObject;
			return (this.productId == null) ? (productData
				.getProductId() == null) : this.productId.equals(productData.getProductId());
		}
		return false;
	}

	public int hashCode() {
		int i = (this.productId == null) ? 0 : this.productId.hashCode();
		// 0xF4243 equals 1000003, so an id of 5 hashes to 5 ^ 1000003 = 1000006 and a null id
		// hashes to 1000003.
		return i ^ 0xF4243;
	}

	public String toString() {
		return "ProductData{productId=" + this.productId + "}";
	}
}
