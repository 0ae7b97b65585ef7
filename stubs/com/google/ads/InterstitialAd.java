// Stand-in for AdMob's legacy SDK (InterstitialAd): loading reports onReceiveAd; show() opens the ad screen (AdActivity), which reports onPresentScreen, then onDismissScreen when the activity resumes.
package com.google.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Activity mActivity;
	private final String mAdUnitId;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mListener;
	private boolean mReady;
	// The ad the ad screen shows
	static InterstitialAd sShown;

	public InterstitialAd(Activity activity, String adUnitId) {
		mActivity = activity;
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	@Override
	public void loadAd(AdRequest request) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mReady = true;
				if (mListener != null)
					mListener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	/** Shows a loaded ad, once, on the ad screen. */
	public void show() {
		if (!mReady)
			return;
		mReady = false;
		sShown = this;
		mActivity.startActivity(new Intent(mActivity, AdActivity.class));
	}

	/** The ad screen is up; the player is back from it when the activity next resumes. */
	void presented() {
		mActivity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				mActivity.unregisterActivityLifecycleCallbacks(this);
				if (mListener != null)
					mListener.onDismissScreen(InterstitialAd.this);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

			@Override
			public void onActivityStarted(Activity activity) {}

			@Override
			public void onActivityPaused(Activity activity) {}

			@Override
			public void onActivityStopped(Activity activity) {}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

			@Override
			public void onActivityDestroyed(Activity activity) {}
		});
		if (mListener != null)
			mListener.onPresentScreen(this);
	}
}
