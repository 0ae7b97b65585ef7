// Stand-in for AdMob's legacy SDK (AdView): a banner that is a plain View of the banner's size; it keeps the request it loads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private final String mAdUnitId;
	private AdRequest mRequest;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		mAdUnitId = adUnitId;
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.mWidth * density));
		setMinimumHeight((int) (adSize.mHeight * density));
	}

	@Override
	public void loadAd(AdRequest request) {
		mRequest = request;
	}
}
