package com.welnoTec.gamesdk.entity;

/**
 * A view's size and margins on the design screen; a width or height of 0 means wrap content.
 */
public class Size {
	public int width;
	public int height;
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Size(int width, int height, int left, int top, int right, int bottom) {
		this.width = width;
		this.height = height;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
