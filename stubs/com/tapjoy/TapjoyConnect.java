// Stand-in for Tapjoy's legacy SDK (TapjoyConnect): a points balance kept on this machine, starting at 0; the offer wall is a screen (OffersActivity) whose completed offers add points, announced at the next balance request.
package com.tapjoy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {
	private static final String CURRENCY = "points";
	// The balance and the part of it already reported, kept in the app's preferences file "com.tapjoy"
	private static final String PREFS = "com.tapjoy";
	private static TapjoyConnect sInstance;

	private final Context mContext;
	private final String mAppId;
	private final Hashtable<String, String> mFlags;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private TapjoyEarnedPointsNotifier mEarnedPointsNotifier;
	private boolean mDisplayAdAutoRefresh = true;

	private TapjoyConnect(Context context, String appId, Hashtable<String, String> flags) {
		mContext = context.getApplicationContext();
		mAppId = appId;
		mFlags = flags;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, String> flags) {
		sInstance = new TapjoyConnect(context, appId, flags);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		mEarnedPointsNotifier = notifier;
	}

	/** Announces the points earned since the last request to the earned-points notifier, then answers the balance. */
	public void getTapPoints(final TapjoyNotifier notifier) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				SharedPreferences prefs = prefs(mContext);
				int points = prefs.getInt("points", 0);
				int earned = points - prefs.getInt("reported", 0);
				prefs.edit().putInt("reported", points).apply();
				if (earned > 0 && mEarnedPointsNotifier != null)
					mEarnedPointsNotifier.earnedTapPoints(earned);
				notifier.getUpdatePoints(CURRENCY, points);
			}
		});
	}

	public void enableDisplayAdAutoRefresh(boolean enable) {
		mDisplayAdAutoRefresh = enable;
	}

	/** Opens the offer wall screen. */
	public void showOffers() {
		mContext.startActivity(new Intent(mContext, OffersActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void sendShutDownEvent() {
		Log.i("TapjoyConnect", "Shut down");
	}

	/** An offer completed on the wall: its points go to the balance. */
	static void earn(Context context, int points) {
		SharedPreferences prefs = prefs(context);
		prefs.edit().putInt("points", prefs.getInt("points", 0) + points).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
