/*
 * Stand-in for the youmi ad SDK (net.youmi.android), which no registry serves. It shows no ads:
 * it only takes Main's init call so that the app starts and runs without the SDK.
 */
package net.youmi.android;

public class AdManager {

	public static void init(String appId, String appSecret, int refreshInterval,
			boolean testMode, double version) {
	}
}
