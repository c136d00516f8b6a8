/*
 * Immutable pair of a question type id and its text, set once in the constructor.
 */
package com.norralia.gamesdk.entity;

/**
 * 提交给客服的问题：问题类型id(tid)和内容
 */
public class Question {

	private Integer tid;
	private String content;

	public Question(Integer tid, String content) {
		this.tid = tid;
		this.content = content;
	}

	public Integer getTid() {
		return tid;
	}

	public String getContent() {
		return content;
	}
}
