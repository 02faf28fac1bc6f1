// Plain stand-in for the Scoreloop leaderboard SDK and its score server: the submitted scores
// are kept in memory and shown by LeaderboardsScreenActivity.
package com.scoreloop.client.android.ui;

import android.content.Context;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

public class ScoreloopManagerSingleton {
	public static final int STATUS_SUCCESS = 0;
	private static ScoreloopManagerSingleton instance = null;

	private final List<Score> scores = new ArrayList<Score>();
	private OnScoreSubmitObserver observer = null;

	public static void init(Context context, String secret) {
		instance = new ScoreloopManagerSingleton();
	}

	public static ScoreloopManagerSingleton get() {
		return instance;
	}

	public static void destroy() {
		instance = null;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		this.observer = observer;
	}

	public void onGamePlayEnded(Score score, Boolean showUI) {
		scores.add(score);
		if (observer != null)
			observer.onScoreSubmit(STATUS_SUCCESS, null);
	}

	public List<Score> getScores() {
		return scores;
	}
}
