/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the product that init answers with.
 */
package com.belrevex.overseas.sdk.model;

public class ChannelInfo {
	private final String productId;

	public ChannelInfo(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}
}
