// Stand-in for Google Play billing's purchase screen: started for a result, it answers at once (cancelled unless a test made the billing stand-in paid, telling the player why) and finishes.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class BuyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = BillingService.buy(this, getIntent().getStringExtra(BillingService.EXTRA_SKU),
				getIntent().getStringExtra(BillingService.EXTRA_DEVELOPER_PAYLOAD));
		boolean bought = data.getIntExtra(BillingService.RESPONSE_CODE, -1) == BillingService.RESPONSE_OK;
		if (!bought)
			Toast.makeText(this, BillingService.paid ? "Item already owned" : "Payment not made: nothing bought", Toast.LENGTH_LONG).show();
		setResult(bought ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}
}
