package com.alvetor.sdk;

public final class Manifest {
	public static final class permission {
		/**
		 * Permission name built from the package name com.alvetor.sdk.
		 */
		public static final String sdk = "getui.permission.GetuiService.com.fps.sdk";
	}
}
