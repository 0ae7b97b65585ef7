// Stand-in for Tapjoy's legacy SDK (TapjoyConnect): a points balance kept here, starting at 0; the offer wall opens nothing, so no points are ever earned.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {
	private static final String CURRENCY = "points";
	private static TapjoyConnect sInstance;

	private final String mAppId;
	private final Hashtable<String, String> mFlags;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mPoints = 0;
	private TapjoyEarnedPointsNotifier mEarnedPointsNotifier;
	private boolean mDisplayAdAutoRefresh = true;

	private TapjoyConnect(String appId, Hashtable<String, String> flags) {
		mAppId = appId;
		mFlags = flags;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, String> flags) {
		sInstance = new TapjoyConnect(appId, flags);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		mEarnedPointsNotifier = notifier;
	}

	public void getTapPoints(final TapjoyNotifier notifier) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				notifier.getUpdatePoints(CURRENCY, mPoints);
			}
		});
	}

	public void enableDisplayAdAutoRefresh(boolean enable) {
		mDisplayAdAutoRefresh = enable;
	}

	public void showOffers() {
		Log.i("TapjoyConnect", "Offer wall: no offers on this machine");
	}

	public void sendShutDownEvent() {
		Log.i("TapjoyConnect", "Shut down");
	}
}
