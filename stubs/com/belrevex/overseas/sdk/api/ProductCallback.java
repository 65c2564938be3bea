/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the answer to a product query.
 */
package com.belrevex.overseas.sdk.api;

import com.belrevex.overseas.sdk.model.PayProduct;

import java.util.List;

public interface ProductCallback {
	void onProductInfo(List<PayProduct> payProducts);

	void onFail(String msg);
}
