/*
 * Loads the native FS_AndroidFeaV1SDK library once, when the class initializes, and wraps one
 * native feature-module handle kept in a one-element array so the native FFInit can write it back.
 * sdkInit passes the license code, key and file as bytes to FFInit, maps the returned int to a
 * status, and destroys the handle unless that status is SDK_INIT_OK. sdkUninit destroys the handle
 * and resets it to -1. Feature extraction and thread setting pass the current handle straight to
 * native code, so they rely on a successful sdkInit first.
 */
package net.sylaren.mtfsdk;

import java.util.Arrays;

import net.sylaren.akcore.LicenseManager;
import net.sylaren.jni.BaseJniBridge;
import net.sylaren.jni.BridgeLog;
import net.sylaren.jni.FacelibRuntimeParam;
import net.sylaren.jni.SdkInitException;
import net.sylaren.jni.SdkRuntimeException;
import net.sylaren.jni.SdkStatus;
import net.sylaren.sdk.ImageSupport;
import net.gdface.image.MatType;
import net.gdface.utils.ConditionChecks;
import net.gdface.utils.SimpleLog;

/**
 * Android版v1 JNI实现 <br>
 * 维护featureHandle和feature module的对应关系
 *
 */
public class V1AndroidBridge  extends BaseJniBridge{
	public  static final String SDK_VERSION = "MTFSDKARM512";
	static final String V1_PRODUCT_ID = SDK_VERSION+"_android";
	/** v1版本的license管理器 **/
	public static V1LicenseManager V1_LICENSE_MANAGER = new V1LicenseManager();
	static {
		// Any Exception caught here is logged and rethrown as ExceptionInInitializerError, so the
		// class cannot be used.
		try {
			BridgeLog.BRIDEG_LOGGER.log("loadLibrary FS_AndroidFeaV1SDK");
			System.loadLibrary("FS_AndroidFeaV1SDK");
		} catch (Exception e) {
			BridgeLog.BRIDEG_LOGGER.log(e.getMessage());
			throw new ExceptionInInitializerError(e);
		}
	}
	// feature module句柄，-1表示未初始化
	private final long[] featureHandle = {-1L};
	private volatile SdkStatus status = SdkStatus.SDK_UNINITIALIZED;	
	public V1AndroidBridge(){}

	@Override
	public SdkStatus getStatus() {
		return status;
	}

	protected void sdkInit(String licenseFile, String licenseKey, String licenseCode) throws SdkInitException {
		// Returning early on an already initialized bridge keeps a second FFInit from replacing
		// the stored handle.
		if(SdkStatus.SDK_INIT_OK == status)
			return;
		try{
			// The native call stores the new handle in featureHandle[0].
			int ffFlag = FFInit(licenseCode.getBytes(), licenseKey.getBytes(), licenseFile.getBytes(),"\0",featureHandle);
			BridgeLog.BRIDEG_LOGGER.log("FFInit featureHandle: [{}]", featureHandle[0]);
			status = SdkStatus.jniCode(ffFlag);
			BridgeLog.BRIDEG_LOGGER.log("feature module: {}", this);
			ConditionChecks.checkTrue(status== SdkStatus.SDK_INIT_OK, SdkInitException.class,status);
		}finally{
			// The finally block also runs when FFInit or the status check throws, so a failed init
			// always reaches FFDestroy.
			if(status != SdkStatus.SDK_INIT_OK){
				BridgeLog.BRIDEG_LOGGER.log("FFDestroy caused by init fail {}", this);
				FFDestroy(featureHandle[0]);
			}
		}
	}

	protected void sdkUninit(){
		// A handle of -1 marks no module, so a second sdkUninit call does nothing.
		if(featureHandle[0] >= 0){
			BridgeLog.BRIDEG_LOGGER.log("FFDestroy {}", this);
			this.status = SdkStatus.SDK_UNINITIALIZED;
			FFDestroy(featureHandle[0]);
			featureHandle[0] = -1L;
		}
	}

	protected LicenseManager licenseManager() {
		return BaseJniBridge.getLicenseManager(V1_PRODUCT_ID, V1_LICENSE_MANAGER);
	}

	public byte[] feaExtractByte(MatType matType,byte[] matData, int imgWidth, int imgHeight, double[] rect) {
		// The native side fills this fixed 512-byte buffer. A negative return is an error code,
		// mapped to SdkStatus and thrown.
		byte[] buffer = new byte[512];
		byte[] bgr = ImageSupport.toBGR(matType,matData,imgWidth, imgHeight);
		int ret = FFFeaExtractByte(featureHandle[0], bgr, imgWidth, imgHeight, buffer, rect);
		if(ret < 0){
			SdkStatus code = SdkStatus.jniCode(ret);
			BridgeLog.BRIDEG_LOGGER.log("FFFeaExtractByte code={} {}", code, this);
			throw new SdkRuntimeException(code);
		}
		return buffer;
	}
	@Override
	public V1AndroidBridge setRuntimeParam(String name,Object value)throws SdkRuntimeException{
		// valueOf throws IllegalArgumentException for unknown names. Known names other than
		// featureThreadNumber fall to default.
		switch(FacelibRuntimeParam.valueOf(name)){
		case featureThreadNumber:{
			// A null value means 2 threads. Values of zero or less skip the native call and leave
			// the setting unchanged.
			final int featureThreadNumber = value!=null ? (Integer)value  : 2;
			if(featureThreadNumber > 0){
				int ret = FFSetThreadsNumber(featureHandle[0], featureThreadNumber);
				if(ret != 0){
					SdkStatus code = SdkStatus.jniCode(ret);
					BridgeLog.BRIDEG_LOGGER.log("FFSetThreadsNumber code={} {}", code, this);
					throw new SdkRuntimeException(code);
				}
			}
			return this;
		}
		default:
			throw new IllegalArgumentException(SimpleLog.logString("INVALID parameter name: {}", name));
		}		
	}
	/**JNI方法*/
	private static native int FFInit(byte[] licenseCode,byte[] licenseKey,byte[] licenseFile,String backUp,long[] featureHandle);
	/**JNI方法*/
	static native void FFDestroy(long featureHandle);
	/**JNI方法*/
	private static native int FFFeaExtractByte(long featureHandle, byte[] t, int imgWidth, int imgHeight, byte[] featureBuffer, double[] rect);
	/**JNI方法*/
	public static native double FFSimilarityByte(byte[] feaureData1,byte[] feaureData2);
	/**JNI方法*/
	public static native String FFgetVersion();
	/**JNI方法*/
	private static native int FFSetThreadsNumber(long featureHandle,int threadsNumber);
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("V1AndroidBridge [featureHandle=");
		// Shows the handle as a one-element list, such as "[-1]" before init.
		builder.append(Arrays.toString(featureHandle));
		builder.append(", status=");
		builder.append(status);
		builder.append("]");
		return builder.toString();
	}

}
