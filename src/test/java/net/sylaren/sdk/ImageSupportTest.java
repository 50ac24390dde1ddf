/*
 * Checks toBGR's red-blue swap for RGB, its NV21 colour conversion on a 4x2 image, and its
 * rejection of data whose length does not match the format and size.
 */
package net.sylaren.sdk;

import static org.junit.Assert.*;

import com.gitee.l0km.ximage.MatType;

import java.util.Arrays;

import org.junit.Test;

public class ImageSupportTest {
	@Test
	public void convertsToBGR() {
		assertArrayEquals(new byte[] { 3, 2, 1, 6, 5, 4 }, ImageSupport.toBGR(MatType.RGB, new byte[] { 1, 2, 3, 4, 5, 6 }, 2, 1));
		// 4x2 NV21, Y 100 everywhere: a grey left block (V, U = 128) and a coloured right one (V 160, U 90)
		byte[] nv21 = { 100, 100, 100, 100, 100, 100, 100, 100, (byte) 128, (byte) 128, (byte) 160, 90 };
		byte[] bgr = ImageSupport.toBGR(MatType.NV21, nv21, 4, 2);
		// Bytes 15-17 are pixel 5 (x=1, y=1), which uses the left chroma pair at index 8, where V
		// and U are both 128, so every channel equals Y.
		assertArrayEquals(new byte[] { 100, 100, 100 }, Arrays.copyOfRange(bgr, 15, 18));
		// Pixel 2 uses chroma at index 10: V=32, U=-38. That gives B=100-67.3→33,
		// G=100+13.1-22.9→90 and R=100+44.9→145.
		assertArrayEquals(new byte[] { 33, 90, (byte) 145 }, Arrays.copyOfRange(bgr, 6, 9));
	}

	@Test
	public void refusesWrongLength() {
		assertThrows(IllegalArgumentException.class, () -> ImageSupport.toBGR(MatType.BGR, new byte[5], 1, 2));
		// A 2x2 NV21 image needs 4*3/2 = 6 bytes, so 12 is refused, just as 5 bytes are refused
		// for a 1x2 BGR image that needs 6.
		assertThrows(IllegalArgumentException.class, () -> ImageSupport.toBGR(MatType.NV21, new byte[12], 2, 2));
	}
}
