package net.gdface.sdk;

/**
 * Stand-in for the face information of an outside library: the face's rectangle in the image.
 */
public class CodeInfo {
	public final int left, top, width, height;

	public CodeInfo(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
}
