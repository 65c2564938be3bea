/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: a signed-in user.
 */
package com.belrevex.overseas.sdk.model;

public class User {
	private final long uid;
	private final String accessToken;
	private final String channel;
	private final String channelUid;

	public User(long uid, String accessToken, String channel, String channelUid) {
		this.uid = uid;
		this.accessToken = accessToken;
		this.channel = channel;
		this.channelUid = channelUid;
	}

	public long getUid() {
		return uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getChannel() {
		return channel;
	}

	public String getChannelUid() {
		return channelUid;
	}
}
