/*
 * Copies a CodeInfo rectangle into a double array in left, top, width, height order, the rect form
 * the bridge's feaExtractByte takes; a null face throws at once.
 */
package net.sylaren.mtfsdk;

import java.util.Objects;

import net.gdface.sdk.CodeInfo;

/**
 * 人脸信息的native形式: {left, top, width, height}
 */
public class NativeFaceInfo {
	public final double[] nativeData;

	private NativeFaceInfo(double[] nativeData) {
		this.nativeData = nativeData;
	}

	public static NativeFaceInfo toNative(CodeInfo faceInfo) {
		Objects.requireNonNull(faceInfo, "faceInfo is null");
		return new NativeFaceInfo(new double[] { faceInfo.left, faceInfo.top, faceInfo.width, faceInfo.height });
	}
}
