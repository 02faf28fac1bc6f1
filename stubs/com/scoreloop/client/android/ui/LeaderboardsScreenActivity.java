// Plain stand-in for the Scoreloop leaderboard screen: lists the scores submitted in this run.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;

public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder("Scores\n");
		for (Score score : ScoreloopManagerSingleton.get().getScores())
			text.append(score.getResult().intValue()).append('\n');
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
