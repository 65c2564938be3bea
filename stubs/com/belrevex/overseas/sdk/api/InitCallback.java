/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the answer to HLSdk.init.
 */
package com.belrevex.overseas.sdk.api;

import com.belrevex.overseas.sdk.model.ChannelInfo;

public interface InitCallback {
	void onInitSuccess(ChannelInfo channelInfo);

	void onInitFail(String msg);
}
