/*
 * Immutable title, text and link of one share, fixed by the constructor and only read afterwards.
 */
package com.norralia.gamesdk.entity;

/**
 * 分享内容：标题、文字、链接
 */
public class ShareParams {

	private String title;
	private String content;
	private String url;

	public ShareParams(String title, String content, String url) {
		this.title = title;
		this.content = content;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
}
