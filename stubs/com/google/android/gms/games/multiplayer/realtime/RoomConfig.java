// Stand-in for Google Play games services (RoomConfig): multiplayer, off in this game; it keeps what it is given.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

import java.util.ArrayList;

/**
 * Keeps the listeners, invitation id, auto-match criteria and invitees set on the builder in
 * private fields with no getters, so a built config cannot be read back, while the library class
 * exposes each of them.
 */
public final class RoomConfig {
	private final RoomUpdateListener mRoomUpdateListener;
	private final RealTimeMessageReceivedListener mMessageReceivedListener;
	private final RoomStatusUpdateListener mRoomStatusUpdateListener;
	private final String mInvitationId;
	private final Bundle mAutoMatchCriteria;
	private final ArrayList<String> mPlayersToInvite;

	private RoomConfig(Builder builder) {
		mRoomUpdateListener = builder.mRoomUpdateListener;
		mMessageReceivedListener = builder.mMessageReceivedListener;
		mRoomStatusUpdateListener = builder.mRoomStatusUpdateListener;
		mInvitationId = builder.mInvitationId;
		mAutoMatchCriteria = builder.mAutoMatchCriteria;
		mPlayersToInvite = builder.mPlayersToInvite;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(GamesClient.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(GamesClient.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public static final class Builder {
		private final RoomUpdateListener mRoomUpdateListener;
		private RealTimeMessageReceivedListener mMessageReceivedListener;
		private RoomStatusUpdateListener mRoomStatusUpdateListener;
		private String mInvitationId;
		private Bundle mAutoMatchCriteria;
		private final ArrayList<String> mPlayersToInvite = new ArrayList<String>();

		private Builder(RoomUpdateListener listener) {
			mRoomUpdateListener = listener;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			mMessageReceivedListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			mRoomStatusUpdateListener = listener;
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			mInvitationId = invitationId;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			mAutoMatchCriteria = criteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			mPlayersToInvite.addAll(playerIds);
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
