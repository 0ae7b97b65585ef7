/*
 * Creates the Google Play clients named by the flag bits given to setup, but only the games client
 * is ever connected, disconnected or signed in. onStart and onStop tie that connection to the
 * activity's lifecycle. The inner Connection receives every connect outcome, records the error or
 * the invitation id, and tells the listener. setup must run before onStart or any sign-in call,
 * because it sets the listener and creates the clients.
 */
package com.torneto.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.plus.PlusClient;

/**
 * Signs the player in to Google Play games services for the activity and holds the clients it asked
 * for (JustGameActivity's CLIENT_* flags). Connecting on start signs in a player who signed in
 * before; beginUserInitiatedSignIn signs the player in. The listener hears how each attempt ends.
 */
public class GameHelper {

	/**
	 * Called from Connection's callbacks, and by beginUserInitiatedSignIn when the player is
	 * already connected.
	 */
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	// The client flags, the same values as JustGameActivity's
	private static final int CLIENT_GAMES = 1;
	/**
	 * The flags are bits, so they combine: 1 | 4 = 5 requests the games and app state clients.
	 */
	private static final int CLIENT_PLUS = 2;
	private static final int CLIENT_APPSTATE = 4;

	private Activity mActivity;
	private GameHelperListener mListener;
	/**
	 * Kept after setup so that getScopes can list the scopes of what was requested.
	 */
	private int mRequestedClients;
	private GamesClient mGamesClient;
	private AppStateClient mAppStateClient;
	private PlusClient mPlusClient;
	/**
	 * Set by a failed connection and cleared by a successful one; null before any attempt.
	 */
	private ConnectionResult mSignInError;
	private String mInvitationId;
	private boolean mDebugLog;
	private String mDebugTag = "GameHelper";
	private String mSigningInMessage = "Signing in...";
	private String mSigningOutMessage = "Signing out...";

	public GameHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * For example, clients = 3 creates the games and Plus clients and no app state client.
	 */
	public void setup(GameHelperListener listener, int clients) {
		mListener = listener;
		mRequestedClients = clients;
		if ((clients & CLIENT_GAMES) != 0) {
			// One object serves as both the connection callback and the failure listener.
			Connection connection = new Connection();
			mGamesClient = new GamesClient(mActivity, connection, connection);
		}
		if ((clients & CLIENT_APPSTATE) != 0)
			mAppStateClient = new AppStateClient();
		if ((clients & CLIENT_PLUS) != 0)
			mPlusClient = new PlusClient();
	}

	/**
	 * The activity is replaced so that later dialogs are built on the one now running.
	 */
	public void onStart(Activity activity) {
		mActivity = activity;
		if (mGamesClient != null)
			mGamesClient.connect();
	}

	public void onStop() {
		if (mGamesClient != null)
			mGamesClient.disconnect();
	}

	// Results of the Games screens need nothing: sign-in completes without a screen of its own.
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	public AppStateClient getAppStateClient() {
		return mAppStateClient;
	}

	public PlusClient getPlusClient() {
		return mPlusClient;
	}

	/**
	 * Only the games client's connection counts; the state of the app state and Plus clients is
	 * ignored.
	 */
	public boolean isSignedIn() {
		return mGamesClient != null && mGamesClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		if (mGamesClient == null)
			return;
		// When already connected, the listener hears success at once and no new sign-in starts.
		if (isSignedIn()) {
			mListener.onSignInSucceeded();
			return;
		}
		debugLog(mSigningInMessage);
		mGamesClient.signIn();
	}

	public void signOut() {
		if (!isSignedIn())
			return;
		debugLog(mSigningOutMessage);
		mGamesClient.signOut();
	}

	public void showAlert(String title, String message) {
		alert(title, message);
	}

	public void showAlert(String message) {
		alert(null, message);
	}

	private void alert(final String title, final String message) {
		// The dialog is built on the UI thread, so callers on any thread may use showAlert.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setMessage(message)
						.setNeutralButton(android.R.string.ok, null);
				if (title != null)
					builder.setTitle(title);
				builder.create().show();
			}
		});
	}

	public void enableDebugLog(boolean enabled, String tag) {
		mDebugLog = enabled;
		mDebugTag = tag;
	}

	private void debugLog(String message) {
		if (mDebugLog)
			Log.d(mDebugTag, message);
	}

	// Null when the connection brought no invitation.
	public String getInvitationId() {
		return mInvitationId;
	}

	public void reconnectClients(int whichClients) {
		// Only the games bit has any effect; the other flags in whichClients are ignored.
		if ((whichClients & CLIENT_GAMES) != 0 && mGamesClient != null) {
			mGamesClient.disconnect();
			mGamesClient.connect();
		}
	}

	// The OAuth scopes of the requested clients, space separated.
	public String getScopes() {
		StringBuilder scopes = new StringBuilder();
		if ((mRequestedClients & CLIENT_GAMES) != 0)
			scopes.append("https://www.googleapis.com/auth/games ");
		if ((mRequestedClients & CLIENT_PLUS) != 0)
			scopes.append("https://www.googleapis.com/auth/plus.login ");
		if ((mRequestedClients & CLIENT_APPSTATE) != 0)
			scopes.append("https://www.googleapis.com/auth/appstate ");
		// trim drops the trailing space. Scopes always come in the order games, Plus, app state,
		// so flags 5 give the games and app state scopes. No flags give "".
		return scopes.toString().trim();
	}

	public boolean hasSignInError() {
		return mSignInError != null;
	}

	public ConnectionResult getSignInError() {
		return mSignInError;
	}

	public void setSigningInMessage(String message) {
		mSigningInMessage = message;
	}

	public void setSigningOutMessage(String message) {
		mSigningOutMessage = message;
	}

	private class Connection implements GooglePlayServicesClient.ConnectionCallbacks,
			GooglePlayServicesClient.OnConnectionFailedListener {
		@Override
		public void onConnected(Bundle connectionHint) {
			mSignInError = null;
			// The hint may be null, and the invitation extra may be absent; either way the id
			// becomes null.
			Invitation invitation = connectionHint == null ? null
					: connectionHint.getParcelable(GamesClient.EXTRA_INVITATION);
			mInvitationId = invitation == null ? null : invitation.getInvitationId();
			debugLog("Signed in");
			mListener.onSignInSucceeded();
		}

		@Override
		public void onConnectionFailed(ConnectionResult result) {
			mSignInError = result;
			debugLog("Sign-in failed: " + result);
			mListener.onSignInFailed();
		}
	}
}
