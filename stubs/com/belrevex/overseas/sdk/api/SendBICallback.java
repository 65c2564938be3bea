/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the answer to sendBIData.
 */
package com.belrevex.overseas.sdk.api;

public interface SendBICallback {
	void onSendBIResult(String result);
}
