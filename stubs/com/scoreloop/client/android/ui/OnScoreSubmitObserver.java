// Stand-in for the Scoreloop leaderboard SDK's submit callback.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
	void onScoreSubmit(int status, Exception error);
}
