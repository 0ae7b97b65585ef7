// Stand-in for the AppBrain SDK: initApp records that the app was set up.
package com.appbrain;

import android.content.Context;

public class AppBrain {
	private static boolean sInitialized;

	public static void initApp(Context context) {
		sInitialized = true;
	}
}
