// Stand-in for the Facebook SDK 3.x (Request): the "me" request answers the local user of an open session.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static final GraphUser LOCAL_USER = new GraphUser() {
		@Override
		public String getFirstName() {
			return "Local";
		}
	};

	/** Answers on the main thread: the local user, or null when the session is not open. */
	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(session != null && session.isOpened() ? LOCAL_USER : null, new Response());
			}
		});
	}
}
