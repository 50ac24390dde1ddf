package net.sylaren.sdk;

import com.gitee.l0km.ximage.MatType;

/**
 * 图像格式转换
 */
public class ImageSupport {
	/**
	 * @return the image as BGR: BGR as it is, RGB with red and blue swapped, NV21 converted
	 * @throws IllegalArgumentException when {@code matData} has not the length of the format and size
	 */
	public static byte[] toBGR(MatType matType, byte[] matData, int width, int height) {
		int pixels = width * height;
		int length = MatType.NV21 == matType ? pixels * 3 / 2 : pixels * 3;
		if (null == matData || width <= 0 || height <= 0 || matData.length != length) {
			throw new IllegalArgumentException(String.format("%s data of %dx%d must have %d bytes",
					matType, width, height, length));
		}
		switch (matType) {
		case BGR:
			return matData;
		case RGB: {
			byte[] bgr = matData.clone();
			for (int i = 0; i < bgr.length; i += 3) {
				bgr[i] = matData[i + 2];
				bgr[i + 2] = matData[i];
			}
			return bgr;
		}
		default: {
			// NV21: the Y plane, then V and U interleaved for each 2x2 block
			byte[] bgr = new byte[pixels * 3];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int luma = matData[y * width + x] & 0xff;
					int vu = pixels + (y / 2) * width + (x & ~1);
					int v = (matData[vu] & 0xff) - 128, u = (matData[vu + 1] & 0xff) - 128;
					int i = (y * width + x) * 3;
					bgr[i] = clamp(luma + 1.772 * u);
					bgr[i + 1] = clamp(luma - 0.344136 * u - 0.714136 * v);
					bgr[i + 2] = clamp(luma + 1.402 * v);
				}
			}
			return bgr;
		}
		}
	}

	private static byte clamp(double value) {
		return (byte) Math.max(0, Math.min(255, Math.round(value)));
	}
}
