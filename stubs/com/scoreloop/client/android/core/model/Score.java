// Stand-in for the Scoreloop leaderboard SDK's score.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private Double result;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
	}

	// one leaderboard here: the mode is not kept
	public void setMode(Integer mode) {
	}

	public Double getResult() {
		return result;
	}
}
