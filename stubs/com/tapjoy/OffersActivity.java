// Stand-in for Tapjoy's offer wall screen: the offers there are completed (none on this machine unless a test puts one) and the player goes back.
package com.tapjoy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class OffersActivity extends Activity {
	// Points of the offer the wall holds: none on this machine; only code among the tests (a class of this package under src/test/java) sets it.
	static int offerPoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (offerPoints > 0)
			TapjoyConnect.earn(this, offerPoints);
		Toast.makeText(this, offerPoints > 0 ? "Offer completed: +" + offerPoints + " points" : "No offers available", Toast.LENGTH_LONG).show();
		finish();
	}
}
