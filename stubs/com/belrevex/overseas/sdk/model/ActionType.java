/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the kinds of role data.
 */
package com.belrevex.overseas.sdk.model;

public enum ActionType {
	ENTER_SERVER("enterServer"), LEVEL_UP("levelUp"), CREATE_ROLE("createRole"), TO_PURCHASE("toPurchase"), CUSTOM("custom");

	private final String type;

	ActionType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
