/*
 * Copies the question, the answer and their two times out of one JSON object.
 */
package com.norralia.gamesdk.entity;

import org.json.JSONObject;

/**
 * 客服问答记录：问题、提问时间、回复、回复时间
 */
public class InterlocutionRecord {

	private String question;
	private String qTime;
	private String answer;
	private String aTime;

	/**
	 * optString gives an empty string for any absent key, so these fields are never null once the
	 * constructor returns.
	 */
	public InterlocutionRecord(JSONObject object) {
		question = object.optString("question");
		qTime = object.optString("qTime");
		answer = object.optString("answer");
		aTime = object.optString("aTime");
	}

	public String getQuestion() {
		return question;
	}

	public String getqTime() {
		return qTime;
	}

	public String getAnswer() {
		return answer;
	}

	public String getaTime() {
		return aTime;
	}
}
