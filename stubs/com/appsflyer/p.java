/*
 * Stand-in for the AppsFlyer attribution SDK (com.appsflyer): the callback of a deep-link
 * attribution request, which AppsFlyerLib$2 implements.
 */
package com.appsflyer;

import java.util.Map;

class p {
	interface b {
		void ˊ(Map<String, String> map);

		void ॱ(String str);
	}
}
