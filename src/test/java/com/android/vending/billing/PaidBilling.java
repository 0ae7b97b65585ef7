package com.android.vending.billing;

/** Test-only switch of the billing stand-in: paid, purchases go through. */
public class PaidBilling {
	public static void set(boolean paid) {
		BillingService.paid = paid;
	}
}
