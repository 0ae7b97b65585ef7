package com.tapjoy;

/** Test-only: puts on the Tapjoy stand-in's offer wall an offer worth these points (0: none). */
public class TapjoyOffer {
	public static void set(int points) {
		OffersActivity.offerPoints = points;
	}
}
