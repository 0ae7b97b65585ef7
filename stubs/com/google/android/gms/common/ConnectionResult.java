// Stand-in for Google Play services (ConnectionResult): why a client could not connect.
package com.google.android.gms.common;

public final class ConnectionResult {
	// No player is signed in on this machine yet.
	public static final int SIGN_IN_REQUIRED = 4;

	private final int mErrorCode;

	public ConnectionResult(int errorCode) {
		mErrorCode = errorCode;
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + mErrorCode + "}";
	}
}
