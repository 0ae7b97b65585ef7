package com.torneto.lib.managers.store;

import com.android.vending.billing.BillingService;

/**
 * How a billing operation ended: the billing service's response code (0 is success) or one of
 * IabHelper's own errors, with a message for the logs.
 */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == BillingService.RESPONSE_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
