package net.gdface.sdk;

import com.gitee.l0km.ximage.MatType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the face API base of an outside library: only the members this library calls,
 * each public method handing on to the native one that a subclass implements.
 */
public abstract class BaseFaceApiLocal {
	/** SDK capacity, filled by subclasses */
	protected final Map<String, String> capacity = new HashMap<>();

	public Map<String, String> getCapacity() {
		return Collections.unmodifiableMap(capacity);
	}

	public double compareFeature(byte[] feature1, byte[] feature2) {
		return nativeCompareCode(feature1, feature2);
	}

	public byte[] getFeature(MatType matType, byte[] imgMatrix, int width, int height, CodeInfo faceInfo) {
		return nativeGetFaceFeature(matType, imgMatrix, width, height, faceInfo);
	}

	protected abstract double nativeCompareCode(byte[] code1, byte[] code2);

	protected abstract byte[] nativeGetFaceFeature(MatType matType, byte[] imgMatrix,
			int width, int height, CodeInfo faceInfo);

	public abstract void bindNativeFeatureInstanceForCurentThread();

	public abstract void unbindNativeFeatureInstanceForCurentThread();
}
