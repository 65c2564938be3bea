/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the confirmation of exit.
 */
package com.belrevex.overseas.sdk.api;

public interface ExitCallback {
	void onExitSuccess();
}
