// Stand-in for the umeng update settings, which no registry serves: the setting is kept and unused.
package com.umeng.update;

public class UpdateConfig {

	private static boolean updateOnlyWifi;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}
}
