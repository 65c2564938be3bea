/*
 * Stand-in for the publisher SDK (com.belrevex.overseas.sdk), whose sign-in, billing, BI and share
 * services are not rebuilt: the ways to pay.
 */
package com.belrevex.overseas.sdk.model;

public enum PayType {
	WALLET
}
