// Stand-in for Google Play games services (OnInvitationReceivedListener): multiplayer, off in this game.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);
}
