/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: a product of the store; the price is a whole number in a string.
 */
package com.belrevex.overseas.sdk.model;

public class PayProduct {
	private final String itemId;
	private final String price;
	private final String priceLocal;

	public PayProduct(String itemId, String price, String priceLocal) {
		this.itemId = itemId;
		this.price = price;
		this.priceLocal = priceLocal;
	}

	public String getItemId() {
		return itemId;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceLocal() {
		return priceLocal;
	}
}
