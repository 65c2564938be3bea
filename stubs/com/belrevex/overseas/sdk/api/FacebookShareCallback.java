/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the outcome of a share.
 */
package com.belrevex.overseas.sdk.api;

public interface FacebookShareCallback {
	void onSuccess(String resultInfo);

	void onCancel();

	void onError(String errorInfo);
}
