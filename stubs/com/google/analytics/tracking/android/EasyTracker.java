// Stand-in for Google Analytics v2 (EasyTracker): the app's tracker; it keeps the activities started and the context.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final Tracker TRACKER = new Tracker();

	private Context mContext;
	private int mActivitiesStarted;

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public static Tracker getTracker() {
		return TRACKER;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void activityStart(Activity activity) {
		mActivitiesStarted++;
	}

	public void activityStop(Activity activity) {
		mActivitiesStarted--;
	}
}
