/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the outcome of a purchase.
 */
package com.belrevex.overseas.sdk.api;

public interface PayCallback {
	void onSuccess();

	void onFail(String error);
}
