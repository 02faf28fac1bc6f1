// Stand-in for the Scoreloop leaderboard SDK's score.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private Double result;
	private Integer mode;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public Double getResult() {
		return result;
	}
}
