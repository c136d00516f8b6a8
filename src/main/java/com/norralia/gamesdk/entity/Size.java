/*
 * Float box of width, height and four margins. The six-argument constructor sets all of them; the
 * two-argument one sets only the size.
 */
package com.norralia.gamesdk.entity;

/**
 * 尺寸 *
 */
public class Size {
	public float width;// 宽
	public float height;// 高
	public float topMargin;// 上边距
	public float leftMargin;// 左边距
	public float rightMargin;// 右边距
	public float bottomMargin;// 下边距

	public Size(float width, float height, float topMargin, float leftMargin,
			float rightMargin, float bottomMargin) {
		super();
		this.width = width;
		this.height = height;
		this.topMargin = topMargin;
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
	}

	/**
	 * The four margins stay at Java's default of 0 here.
	 */
	public Size(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
