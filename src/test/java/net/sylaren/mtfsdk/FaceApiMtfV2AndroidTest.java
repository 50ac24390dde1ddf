/*
 * Tests the face API singleton while the licence server refuses every request. Validation reports
 * LICENSE_REFUSED, and both feature extraction and capture fail with SDK_LICENSE_REFUSED, leaving
 * no bridge active. Feature comparison, context loading and the providers' licence parameters
 * still work without a licence.
 */
package net.sylaren.mtfsdk;

import static org.junit.Assert.*;

import com.gitee.l0km.ximage.MatType;

import java.util.List;
import java.util.Map;

import net.gdface.sdk.CodeInfo;
import net.gdface.sdk.ContextLoader;
import net.gdface.sdk.ContextLoader.ContextField;
import net.sylaren.akcore.AuthParameter;
import net.sylaren.akcore.ProductInitStatus;
import net.sylaren.authkernel.AddressType;
import net.sylaren.jni.BaseJniBridge;
import net.sylaren.jni.SdkInitException;
import net.sylaren.jni.SdkRuntimeException;
import net.sylaren.jni.SdkStatus;

import org.junit.Test;

/**
 * The face API as an application reaches it, with the licence in force.
 */
public class FaceApiMtfV2AndroidTest {
	private final FaceApiMtfV2Android faceapi = FaceApiMtfV2Android.getInstance();
	private final CodeInfo face = new CodeInfo(0, 0, 32, 32);

	@Test
	public void licenceIsRefused() {
		// AupsServer.requestLicense returns null here, so getLicense yields null and no licence is
		// granted.
		assertEquals(ProductInitStatus.LICENSE_REFUSED, V2AndroidBridge.V2_LICENSE_MANAGER.validateLicense());
	}

	@Test
	public void featureEndsInLicenceRefusal() {
		RuntimeException e = assertThrows(RuntimeException.class, () -> faceapi.getFeature(MatType.BGR,
				V2AndroidBridgeTest.image(), V2AndroidBridgeTest.COLS, V2AndroidBridgeTest.ROWS, face));
		// Init's checked SdkInitException arrives wrapped in a RuntimeException, as
		// BridgePool.borrow wraps checked exceptions, hence the cast of the cause.
		assertEquals(SdkStatus.SDK_LICENSE_REFUSED, ((SdkInitException) e.getCause()).getStatus());
		assertThrows(RuntimeException.class, faceapi::bindNativeFeatureInstanceForCurentThread);
		// Failed creations must leave no borrowed bridge counted as active.
		assertEquals(0, faceapi.getFeaturePool().getNumActive());
		// Because the licence is always refused, getting NullPointerException here shows that the
		// null face is rejected before the licence is checked.
		assertThrows(NullPointerException.class, () -> faceapi.getFeature(MatType.BGR, new byte[3], 1, 1, null));
	}

	@Test
	public void captureHandlerRefusesWhileLicenceIsRefused() {
		// The handler validates the licence before extracting, so the refusal surfaces directly as
		// SdkRuntimeException rather than as a wrapped init failure.
		SdkRuntimeException e = assertThrows(SdkRuntimeException.class, () -> new V2FaceCaptureHandler()
				.onCapture(MatType.BGR, V2AndroidBridgeTest.image(), V2AndroidBridgeTest.COLS, V2AndroidBridgeTest.ROWS, face));
		assertEquals(SdkStatus.SDK_LICENSE_REFUSED, e.getStatus());
	}

	@Test
	public void comparesThroughTheEngine() {
		// Two different 512-byte features: i and i*3, each wrapped to a byte.
		byte[] feature1 = new byte[512], feature2 = new byte[512];
		for (int i = 0; i < 512; i++) {
			feature1[i] = (byte) i;
			feature2[i] = (byte) (i * 3);
		}
		double similarity = faceapi.compareFeature(feature1, feature2);
		// A delta of zero means compareFeature must return exactly the engine's similarity, with
		// no rescaling.
		assertEquals(V2AndroidBridge.FFSimilarityByteV2(feature1, feature2), similarity, 0);
		assertTrue(similarity > 0 && similarity < 1);
	}

	@Test
	public void contextLoaderFindsV2Context() {
		List<Map<ContextField, Object>> contexts = ContextLoader.loadContexts();
		// Exactly one context is registered. Its licence manager is looked up with a null manager
		// so that the lookup registers nothing new.
		assertEquals(1, contexts.size());
		assertSame(FaceApiMtfV2Android.INSTANCE, contexts.get(0).get(ContextField.INSTANCE));
		assertSame(BaseJniBridge.getLicenseManager("MTFSDK512V2_android", null),
				contexts.get(0).get(ContextField.LICENCE_MANAGER));
	}

	@Test
	public void providersGiveLicenceParameters() {
		V2AupsParameterProvider cpu = new V2CpuIDProvider() {
			@Override
			public String getAuthorID() {
				return "A";
			}
		};
		V2AupsParameterProvider flash = new V2FlashIDProvider() {
			@Override
			public String getAuthorID() {
				return "B";
			}
		};
		String tmpdir = System.getProperty("java.io.tmpdir");
		// The author ID becomes part of the licence file name: tmpdir/A_MTFSDK512V2_android.dat
		// for author A.
		assertEquals(tmpdir + "/A_MTFSDK512V2_android.dat", cpu.get().get(AuthParameter.LICENSE_FILE));
		assertEquals(true, cpu.get().get(AuthParameter.USE_PAD_AS_DEVICE_ID));
		// Both providers use the pad as the device ID; they differ in PAD_TYPE.
		assertEquals(true, flash.get().get(AuthParameter.USE_PAD_AS_DEVICE_ID));
		assertEquals(AddressType.CPUIDMD5, cpu.get().get(AuthParameter.PAD_TYPE));
		assertEquals(AddressType.FLASHID, flash.get().get(AuthParameter.PAD_TYPE));
	}
}
