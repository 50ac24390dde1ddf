/*
 * Bridges Java to a native face-feature library that is loaded once when the class initializes.
 * sdkInit passes the license strings to FFInitV2, which writes a native handle into featureHandle;
 * the returned code becomes status, and the handle is destroyed again if init does not succeed.
 * feaExtractByte and setRuntimeParam pass that handle to native calls, so they rely on a
 * successful sdkInit first. sdkUninit destroys the handle and marks the bridge uninitialized.
 */
package net.sylaren.mtfsdk;

import com.gitee.l0km.com4j.base.SimpleLog;
import com.gitee.l0km.ximage.MatType;

import java.util.Arrays;

import net.sylaren.akcore.LicenseManager;
import net.sylaren.jni.BaseJniBridge;
import net.sylaren.jni.BridgeLog;
import net.sylaren.jni.FacelibRuntimeParam;
import net.sylaren.jni.SdkInitException;
import net.sylaren.jni.SdkRuntimeException;
import net.sylaren.jni.SdkStatus;
import net.sylaren.sdk.ImageSupport;

public class V2AndroidBridge extends BaseJniBridge 
{
	/**
	 * SDK版本号
	 */
	public static final String SDK_VERSION = "MTFSDK512V2";
	/**
	 * License产品ID
	 */
	final static String V2_PRODUCT_ID = "MTFSDK512V2_android";

	/**
	 * A one-element array lets the native init write the handle back; -1 means no live handle, and
	 * sdkUninit checks this before destroying.
	 */
	private final long[] featureHandle= {-1L};
	/**
	 * Volatile so status changes made by init or uninit are seen by other threads calling
	 * getStatus.
	 */
	private volatile SdkStatus status = SdkStatus.SDK_UNINITIALIZED;
	public static V2LicenseManager V2_LICENSE_MANAGER = new V2LicenseManager();

	static {
		try {
			BridgeLog.BRIDEG_LOGGER.log("loadLibrary FS_AndroidFeaV2SDK");
			System.loadLibrary("FS_AndroidFeaV2SDK");
		} catch(Exception e) {
			BridgeLog.BRIDEG_LOGGER.log(e.getMessage());
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * 返回SDK状态
	 */
	@Override
	public SdkStatus getStatus() {
		return status;
	}

	protected void sdkInit(String licenseFile,String licenseKey,
			String licenseCode) throws SdkInitException {
		// Calling init again after a successful init returns at once and keeps the existing
		// handle.
		if(SdkStatus.SDK_INIT_OK == status) {
			return;
		}
		try {
			int ffFlag = FFInitV2(licenseCode.getBytes(), licenseKey.getBytes(),
					licenseFile.getBytes(), "\0", featureHandle); 
			BridgeLog.BRIDEG_LOGGER.log("FFInitV2 featureHandle: [{}] ffFlag={}", featureHandle[0], ffFlag);
			status = SdkStatus.jniCode(ffFlag);
			BridgeLog.BRIDEG_LOGGER.log("feature module: {}", this);
			if(status!=SdkStatus.SDK_INIT_OK){
				throw new SdkInitException(status);
			}
		} finally {
			// Runs on every non-OK outcome, including an exception thrown before status is
			// assigned, so a failed init still destroys the handle.
			if(status!=SdkStatus.SDK_INIT_OK) {
				BridgeLog.BRIDEG_LOGGER.log("FFDestroyV2 caused by init fail {}", this);
				FFDestroyV2(featureHandle[0]);
			}
		}
	}


	/**
	 * SDK释放
	 */
	protected void sdkUninit() {
		if(this.featureHandle[0]>=0) {
			BridgeLog.BRIDEG_LOGGER.log("FFDestroyV2 {}", this);
			// Status is reset before the native destroy, and the handle is set to -1 afterwards so
			// a second uninit does nothing.
			status = SdkStatus.SDK_UNINITIALIZED;
			FFDestroyV2(this.featureHandle[0]);
			this.featureHandle[0] = -1;
		}
	}

	protected LicenseManager licenseManager() {
		return BaseJniBridge.getLicenseManager(V2_PRODUCT_ID, V2_LICENSE_MANAGER);
	}

	/**
	 * 单张图片提取特征
	 */
	public byte[] feaExtractByte(MatType matType, byte[] matData,
			int cols, int rows, double[] rect){
		// The native call fills this fixed 512-byte buffer with the feature.
		byte[] buffer = new byte[512];
		// convert matData to bgr image byte
		byte[] bgr = ImageSupport.toBGR(matType, matData, cols, rows);
		int ret = FFFeaExtractByteV2(this.featureHandle[0], bgr, cols, rows, buffer, rect);
		// Only negative codes count as failure; zero or positive returns the buffer.
		if(ret < 0){
			SdkStatus code = SdkStatus.jniCode(ret);
			BridgeLog.BRIDEG_LOGGER.log("FFFeaExtractByteV2 code={} {}", code, this);
			throw new SdkRuntimeException(code);
		}
		return buffer;
	}

	/**
	 * 设置参数
	 */
	@Override
	public V2AndroidBridge setRuntimeParam(String name, Object value) 
			throws SdkRuntimeException {
		// An unknown name makes valueOf throw IllegalArgumentException before the switch is
		// reached.
		switch (FacelibRuntimeParam.valueOf(name)) {
		case featureThreadNumber:
			// A null value falls back to 2 threads; zero or negative counts are skipped without
			// any native call.
			int featureThreadNumber = (null==value)?2:(Integer)value;
			if(featureThreadNumber > 0) {
				int ret = FFSetThreadsNumberV2(this.featureHandle[0], featureThreadNumber);
				if(ret !=0){
					SdkStatus code = SdkStatus.jniCode(ret);
					BridgeLog.BRIDEG_LOGGER.log("FFSetThreadsNumberV2 code={} {}", code, this);
					throw new SdkRuntimeException(code);
				}
			}
			break;
		default:
			throw new IllegalArgumentException(SimpleLog.logString("INVALID parameter name: {}",name));
		}
		return this;
	}
	
	private static native int FFInitV2(byte[] licenseCode, byte[] licenseKey, 
			byte[] licenseFile, String backUp, long[] featureHandle);

	static native void FFDestroyV2(long handle);

	private static native int FFFeaExtractByteV2(long handle, byte[] bgr, int cols,
			int rows, byte[] buffer, double[] rect);

	/**
	 * Compares two feature buffers without a handle, so it needs no initialized instance.
	 */
	public static native double FFSimilarityByteV2(byte[] source, byte[] query);

	public static native String FFgetVersionV2();

	private static native int FFSetThreadsNumberV2(long handle, int threads);

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("V2AndroidBridge [featureHandle=");
		builder.append(Arrays.toString(featureHandle));
		builder.append(", status=");
		builder.append(status);
		builder.append("]");
		return builder.toString();
	}

}
