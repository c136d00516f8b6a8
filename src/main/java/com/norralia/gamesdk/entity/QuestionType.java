/*
 * Builds a feedback type from JSON: tid becomes typeId, or -1 when it is missing or not numeric,
 * and title falls back to empty.
 */
package com.norralia.gamesdk.entity;

import org.json.JSONObject;

/**
 * 问题反馈类型
 */
public class QuestionType {

	public Integer typeId;
	public String title;

	public QuestionType(JSONObject object) {
		try {
			typeId = object.optInt("tid", -1);
			title = object.optString("title", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
