// Stand-in for the umeng update service, which no registry serves: it never finds an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void forceUpdate(Context context) {
	}
}
