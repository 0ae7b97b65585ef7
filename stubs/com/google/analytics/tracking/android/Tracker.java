// Stand-in for Google Analytics v2 (Tracker): keeps the events and views it is sent.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
	private final List<String> mEvents = new ArrayList<String>();
	private final List<String> mViews = new ArrayList<String>();

	public void sendEvent(String category, String action, String label, Long value) {
		mEvents.add(category + "/" + action + "/" + label + "/" + value);
	}

	public void sendView(String appScreen) {
		mViews.add(appScreen);
	}
}
