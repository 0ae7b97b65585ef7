// Stand-in for AdMob's legacy SDK (com.google.ads.Ad): an ad that loads.
package com.google.ads;

public interface Ad {
	void loadAd(AdRequest request);
}
