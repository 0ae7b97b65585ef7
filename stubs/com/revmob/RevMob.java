// Stand-in for the RevMob SDK: start gives a session that keeps the app id.
package com.revmob;

import android.app.Activity;

public class RevMob {
	private final String mAppId;

	private RevMob(String appId) {
		mAppId = appId;
	}

	public static RevMob start(Activity activity, String appId) {
		return new RevMob(appId);
	}
}
