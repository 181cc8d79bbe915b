// Stand-in for the umeng update settings, which no registry serves: the setting is ignored.
package com.umeng.update;

public class UpdateConfig {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
