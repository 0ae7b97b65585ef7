// Stand-in for Google Play games services 3.x (GamesClient): a local service; sign-in, unlocked achievements and best scores are kept on this machine.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The service has one local player. It answers on the main thread after the call returns, as a
 * remote service does, and keeps its state in the app's preferences file
 * "com.google.android.gms.games": "signedIn", "unlocked:<achievement id>", "steps:<achievement id>",
 * "score:<leaderboard id>". The achievements are the values of the app's achievement_* strings.
 */
public final class GamesClient {
	public static final int STATUS_OK = 0;
	public static final String EXTRA_PLAYERS = "players";
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
	public static final String EXTRA_INVITATION = "invitation";

	private static final int STATUS_ACHIEVEMENT_UNKNOWN = 3001;
	// Answer of the real-time send calls: there is no peer on the local service.
	private static final int SEND_FAILED = -1;
	private static final String PREFS = "com.google.android.gms.games";
	private static final String SCREEN = "com.google.android.gms.games.SHOW_";
	private static final String PLAYER_ID = "local_player";
	private static final Player LOCAL_PLAYER = new Player() {
		@Override
		public String getDisplayName() {
			return "Local Player";
		}
	};

	private final Context mContext;
	private final SharedPreferences mPrefs;
	private final GooglePlayServicesClient.ConnectionCallbacks mConnectionCallbacks;
	private final GooglePlayServicesClient.OnConnectionFailedListener mConnectionFailedListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mConnecting;
	private boolean mConnected;
	private OnInvitationReceivedListener mInvitationListener;
	private RoomConfig mRoomConfig;

	public GamesClient(Context context, GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
			GooglePlayServicesClient.OnConnectionFailedListener connectionFailedListener) {
		mContext = context;
		mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		mConnectionCallbacks = connectionCallbacks;
		mConnectionFailedListener = connectionFailedListener;
	}

	/** Connects the player signed in on this machine; with none, fails with SIGN_IN_REQUIRED. */
	public void connect() {
		if (mConnecting || mConnected)
			return;
		mConnecting = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mConnecting)
					return;
				mConnecting = false;
				if (mPrefs.getBoolean("signedIn", false)) {
					mConnected = true;
					mConnectionCallbacks.onConnected(null);
				} else
					mConnectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
			}
		});
	}

	/** The player's own sign-in: the local player becomes the one signed in on this machine, then connects. */
	public void signIn() {
		mPrefs.edit().putBoolean("signedIn", true).apply();
		connect();
	}

	public void signOut() {
		mPrefs.edit().putBoolean("signedIn", false).apply();
		disconnect();
	}

	public void disconnect() {
		mConnecting = false;
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public Player getCurrentPlayer() {
		checkConnected();
		return LOCAL_PLAYER;
	}

	public String getCurrentPlayerId() {
		checkConnected();
		return PLAYER_ID;
	}

	// Screens: intents naming them

	public Intent getAchievementsIntent() {
		checkConnected();
		return new Intent(SCREEN + "ACHIEVEMENTS");
	}

	public Intent getAllLeaderboardsIntent() {
		checkConnected();
		return new Intent(SCREEN + "LEADERBOARDS");
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		checkConnected();
		return new Intent(SCREEN + "LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
	}

	public Intent getSettingsIntent() {
		checkConnected();
		return new Intent(SCREEN + "SETTINGS");
	}

	public Intent getSelectPlayersIntent(int minPlayers, int maxPlayers) {
		checkConnected();
		return new Intent(SCREEN + "SELECT_PLAYERS").putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
	}

	public Intent getInvitationInboxIntent() {
		checkConnected();
		return new Intent(SCREEN + "INVITATION_INBOX");
	}

	public Intent getRealTimeWaitingRoomIntent(Room room, int minParticipantsToStart) {
		checkConnected();
		return new Intent(SCREEN + "WAITING_ROOM").putExtra("room_id", room.getRoomId())
				.putExtra("min_participants_to_start", minParticipantsToStart);
	}

	// Achievements and scores

	public void loadAchievements(final OnAchievementsLoadedListener listener) {
		checkConnected();
		List<Achievement> achievements = new ArrayList<Achievement>();
		for (Map.Entry<String, String> a : achievements().entrySet()) {
			int state = mPrefs.getBoolean("unlocked:" + a.getKey(), false) ? Achievement.STATE_UNLOCKED
					: Achievement.STATE_REVEALED;
			achievements.add(new LocalAchievement(a.getKey(), a.getValue(), state));
		}
		final AchievementBuffer buffer = new AchievementBuffer(achievements);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAchievementsLoaded(STATUS_OK, buffer);
			}
		});
	}

	public void unlockAchievementImmediate(final OnAchievementUpdatedListener listener, final String achievementId) {
		checkConnected();
		final boolean known = achievements().containsKey(achievementId);
		if (known)
			mPrefs.edit().putBoolean("unlocked:" + achievementId, true).apply();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAchievementUpdated(known ? STATUS_OK : STATUS_ACHIEVEMENT_UNKNOWN, achievementId);
			}
		});
	}

	public void incrementAchievement(String achievementId, int numSteps) {
		checkConnected();
		if (achievements().containsKey(achievementId))
			mPrefs.edit().putInt("steps:" + achievementId, mPrefs.getInt("steps:" + achievementId, 0) + numSteps).apply();
	}

	/** Keeps the best score of each leaderboard. */
	public void submitScore(String leaderboardId, long score) {
		checkConnected();
		String key = "score:" + leaderboardId;
		if (!mPrefs.contains(key) || score > mPrefs.getLong(key, 0))
			mPrefs.edit().putLong(key, score).apply();
	}

	// Real-time multiplayer (off in this game): no other player is reachable from the local service

	public void registerInvitationListener(OnInvitationReceivedListener listener) {
		checkConnected();
		mInvitationListener = listener;
	}

	public void createRoom(RoomConfig config) {
		checkConnected();
		// The config is only kept: the room listener in it never hears onRoomCreated here, unlike
		// the real client, which reports the new room through that listener.
		mRoomConfig = config;
	}

	public void joinRoom(RoomConfig config) {
		checkConnected();
		// As with createRoom, the config is only kept and onJoinedRoom never comes, unlike the
		// real client.
		mRoomConfig = config;
	}

	public void leaveRoom(final RoomUpdateListener listener, final String roomId) {
		checkConnected();
		mRoomConfig = null;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLeftRoom(STATUS_OK, roomId);
			}
		});
	}

	public int sendReliableRealTimeMessage(RealTimeReliableMessageSentListener listener, byte[] messageData,
			String roomId, String recipientParticipantId) {
		checkConnected();
		// Every reliable send answers -1 and the listener is never called, unlike the real client,
		// which returns a token for the message and reports its delivery later.
		return SEND_FAILED;
	}

	public int sendUnreliableRealTimeMessage(byte[] messageData, String roomId, String recipientParticipantId) {
		checkConnected();
		// Every unreliable send answers -1, as there is no peer here, unlike the real client,
		// which returns a status code for the send.
		return SEND_FAILED;
	}

	private void checkConnected() {
		if (!mConnected)
			throw new IllegalStateException("GamesClient is not connected");
	}

	/** The game's achievements, id to "Category - Title", in resource order. */
	private Map<String, String> achievements() {
		TreeMap<Integer, String[]> byResource = new TreeMap<Integer, String[]>();
		try {
			Class<?> strings = Class.forName(mContext.getPackageName() + ".R$string");
			for (Field f : strings.getFields()) {
				if (f.getName().startsWith("achievement_")) {
					int res = f.getInt(null);
					byResource.put(res, new String[] { mContext.getString(res), displayName(f.getName()) });
				}
			}
		} catch (ReflectiveOperationException e) {
			// no R class: the app names no achievements
		}
		Map<String, String> achievements = new LinkedHashMap<String, String>();
		for (String[] a : byResource.values())
			achievements.put(a[0], a[1]);
		return achievements;
	}

	// achievement_Points_Noob gives "Points - Noob", achievement_Social_Social_Player "Social - Social Player"
	private static String displayName(String resourceName) {
		String name = resourceName.substring("achievement_".length());
		int cut = name.indexOf('_');
		if (cut < 0)
			return name;
		return name.substring(0, cut) + " - " + name.substring(cut + 1).replace('_', ' ');
	}

	private static final class LocalAchievement implements Achievement {
		private final String mId;
		private final String mName;
		private final int mState;

		LocalAchievement(String id, String name, int state) {
			mId = id;
			mName = name;
			mState = state;
		}

		@Override
		public String getAchievementId() {
			return mId;
		}

		@Override
		public String getName() {
			return mName;
		}

		@Override
		public int getState() {
			return mState;
		}
	}
}
