/*
 * Holds one custom permission name as a compile-time constant.
 */
package com.mirero.xkcsea;

public final class Manifest {
	public static final class permission {
		/* 推送需要的权限 */
		public static final String C2D_MESSAGE = "com.mirero.xkcdny.permission.C2D_MESSAGE";
	}
}
