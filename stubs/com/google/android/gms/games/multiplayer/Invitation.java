// Stand-in for Google Play games services (Invitation): multiplayer, off in this game.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
	Participant getInviter();

	String getInvitationId();
}
