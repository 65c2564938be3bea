/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the answers of sign-in, from login or from the SDK's own account screens.
 */
package com.belrevex.overseas.sdk.api;

import com.belrevex.overseas.sdk.model.User;

public interface LoginCallback {
	void onLoginSuccess(User user);

	void onLoginFailed(String msg);

	void onLogout();
}
