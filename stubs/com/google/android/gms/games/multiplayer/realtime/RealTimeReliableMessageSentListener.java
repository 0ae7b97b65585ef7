// Stand-in for Google Play games services (RealTimeReliableMessageSentListener): multiplayer, off in this game; the game passes null and no message is ever sent.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeReliableMessageSentListener {
}
