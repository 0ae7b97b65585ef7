// Stand-in for Tapjoy's legacy SDK (TapjoyEarnedPointsNotifier): told when points are earned.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
