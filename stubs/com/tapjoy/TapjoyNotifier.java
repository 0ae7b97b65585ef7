// Stand-in for Tapjoy's legacy SDK (TapjoyNotifier): answers a points balance request.
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
