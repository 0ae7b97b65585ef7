// Stand-in for the Facebook SDK 3.x (WebDialog): the feed dialog posts at once for an open session and completes with the post id.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int sPosts;

	private final Session mSession;
	private final Bundle mParams;
	private final OnCompleteListener mListener;

	private WebDialog(Context context, Session session, Bundle params, OnCompleteListener listener) {
		super(context);
		mSession = session;
		mParams = params;
		mListener = listener;
	}

	/** Shows the dialog; on the main thread it then closes, with "post_id" (or an error without a session). */
	@Override
	public void show() {
		super.show();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dismiss();
				if (mListener == null)
					return;
				if (mSession != null && mSession.isOpened()) {
					Bundle values = new Bundle();
					values.putString("post_id", "local_" + (++sPosts));
					mListener.onComplete(values, null);
				} else
					mListener.onComplete(null, new FacebookException("The session is not open"));
			}
		});
	}

	public static class FeedDialogBuilder {
		private final Context mContext;
		private final Session mSession;
		private final Bundle mParams;
		private OnCompleteListener mListener;

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			mContext = context;
			mSession = session;
			mParams = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			mListener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mSession, mParams, mListener);
		}
	}
}
