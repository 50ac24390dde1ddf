/*
 * Tests the bridge directly, bypassing the licence: sdkInit runs before each test and sdkUninit
 * after it. Covers feature extraction and similarity, the thread-number parameter and version
 * string, rejection of bad rectangles and parameter names, repeated uninit, and the mapping of
 * engine codes.
 */
package net.sylaren.mtfsdk;

import static org.junit.Assert.*;

import com.gitee.l0km.ximage.MatType;

import java.util.Arrays;

import net.sylaren.jni.SdkInitException;
import net.sylaren.jni.SdkRuntimeException;
import net.sylaren.jni.SdkStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Behind the licence: the bridge initialised with {@code sdkInit} directly.
 */
public class V2AndroidBridgeTest {
	static final int COLS = 64, ROWS = 48;
	private final V2AndroidBridge bridge = new V2AndroidBridge();

	/** a BGR checkerboard of 8-pixel squares */
	static byte[] image() {
		byte[] bgr = new byte[COLS * ROWS * 3];
		for (int i = 0; i < bgr.length; i++) {
			int pixel = i / 3;
			// The pixel index is i/3; the parity of column/8 plus row/8 gives 0 or 255 for all
			// three channels. For example, pixel 8 (column 8, row 0) is 255 and pixel 0 is 0.
			bgr[i] = (byte) ((pixel % COLS / 8 + pixel / COLS / 8) % 2 * 255);
		}
		return bgr;
	}

	private byte[] feature(double... rect) {
		// The rect is {left, top, width, height}, the same order as NativeFaceInfo.
		return bridge.feaExtractByte(MatType.BGR, image(), COLS, ROWS, rect);
	}

	@Before
	public void init() throws SdkInitException {
		bridge.sdkInit("file", "key", "code");
		assertEquals(SdkStatus.SDK_INIT_OK, bridge.getStatus());
	}

	@After
	public void uninit() {
		bridge.sdkUninit();
	}

	@Test
	public void extractsAndComparesFeatures() {
		byte[] face1 = feature(0, 0, 32, 32), face2 = feature(4, 8, 32, 32);
		assertEquals(512, face1.length);
		assertFalse(Arrays.equals(face1, face2));
		// A feature compared with itself gives 1.0 within 1e-9; the shifted face must score below
		// 0.9.
		assertEquals(1.0, V2AndroidBridge.FFSimilarityByteV2(face1, face1), 1e-9);
		assertTrue(V2AndroidBridge.FFSimilarityByteV2(face1, face2) < 0.9);
	}

	@Test
	public void setsThreadNumberAndTellsVersion() {
		assertSame(bridge, bridge.setRuntimeParam("featureThreadNumber", 3));
		assertTrue(V2AndroidBridge.FFgetVersionV2().startsWith("FS_AndroidFeaV2SDK"));
	}

	@Test
	public void refusesBadInput() {
		// A rect at (40,20) of size 32 reaches column 72 and row 52, past the 64x48 image, and
		// must report SDK_INVALID_FACE_RECT.
		SdkRuntimeException e = assertThrows(SdkRuntimeException.class, () -> feature(40, 20, 32, 32));
		assertEquals(SdkStatus.SDK_INVALID_FACE_RECT, e.getStatus());
		assertThrows(IllegalArgumentException.class, () -> bridge.setRuntimeParam("noSuchParam", 1));
	}

	@Test
	public void uninitTwiceIsHarmlessAndEndsTheHandle() {
		// A second uninit must not throw; after it the status is uninitialised, and later calls
		// report an invalid handle. The @After method uninits once more.
		bridge.sdkUninit();
		bridge.sdkUninit();
		assertEquals(SdkStatus.SDK_UNINITIALIZED, bridge.getStatus());
		SdkRuntimeException e = assertThrows(SdkRuntimeException.class, () -> bridge.setRuntimeParam("featureThreadNumber", 3));
		assertEquals(SdkStatus.SDK_INVALID_HANDLE, e.getStatus());
	}

	@Test
	public void mapsEngineCodes() {
		assertEquals(SdkStatus.SDK_INIT_OK, SdkStatus.jniCode(0));
		assertEquals(SdkStatus.SDK_INVALID_FACE_RECT, SdkStatus.jniCode(-3));
		// Codes that are not in the table map to SDK_OTHER_ERROR.
		assertEquals(SdkStatus.SDK_OTHER_ERROR, SdkStatus.jniCode(-99));
	}
}
