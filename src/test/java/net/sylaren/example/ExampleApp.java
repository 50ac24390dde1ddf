/*
 * Shows an application's setup. A provider registered through ServiceLoader supplies the author
 * ID. The app then prints the engine version, the SDK_VERSION capacity, the loaded contexts and
 * the licence status, and tries to extract a feature from a generated image.
 */
package net.sylaren.example;

import com.gitee.l0km.ximage.MatType;

import net.gdface.sdk.CodeInfo;
import net.gdface.sdk.ContextLoader;
import net.sylaren.mtfsdk.FaceApiMtfV2Android;
import net.sylaren.mtfsdk.V2AndroidBridge;
import net.sylaren.mtfsdk.V2CpuIDProvider;

/**
 * An application of the library: its own licence parameters, then the engine, the context, the
 * licence and a face's feature.
 */
public class ExampleApp {
	/** Registered in META-INF/services/net.sylaren.akcore.AupsParameterProvider */
	public static class CpuIDProvider extends V2CpuIDProvider {
		@Override
		public String getAuthorID() {
			return "example-author";
		}
	}

	public static void main(String[] args) {
		FaceApiMtfV2Android faceapi = FaceApiMtfV2Android.getInstance();
		System.out.println("engine version: " + V2AndroidBridge.FFgetVersionV2());
		System.out.println("SDK_VERSION: " + faceapi.getCapacity().get("SDK_VERSION"));
		System.out.println("contexts: " + ContextLoader.loadContexts());
		System.out.println("licence: " + faceapi.getLicenseManager().validateLicense());
		// A 64x48 BGR image needs 64*48*3 = 9216 bytes; i*7 wraps into a byte pattern.
		byte[] bgr = new byte[64 * 48 * 3];
		for (int i = 0; i < bgr.length; i++) {
			bgr[i] = (byte) (i * 7);
		}
		try {
			// The 32x32 face at (16,8) ends at column 48 and row 40, inside the image.
			faceapi.getFeature(MatType.BGR, bgr, 64, 48, new CodeInfo(16, 8, 32, 32));
			System.out.println("feature extracted");
		} catch (RuntimeException e) {
			System.out.println("feature refused: " + e.getCause());
		}
	}
}
