// Stand-in for AdMob's legacy SDK (AdActivity): the screen an interstitial is shown on; it reports the ad presented and the player closes it.
package com.google.ads;

import android.app.Activity;
import android.os.Bundle;

public class AdActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InterstitialAd ad = InterstitialAd.sShown;
		InterstitialAd.sShown = null;
		if (ad != null)
			ad.presented();
		finish();
	}
}
