package net.sylaren.mtfsdk;

import com.gitee.l0km.ximage.MatType;

import net.gdface.sdk.BaseFaceApiLocal;
import net.gdface.sdk.CodeInfo;
import net.sylaren.akcore.LicenseManager;
import net.sylaren.akcore.ProductInitStatus;
import net.sylaren.jni.BaseJniBridge;
import net.sylaren.jni.SdkRuntimeException;
import net.sylaren.jni.SdkStatus;

/**
 * 人脸捕获处理基类: 证书有效时提取捕获人脸的特征
 */
public abstract class BaseMtfCaptureHandler {
	private volatile boolean licensed;

	public abstract String getProductID();

	protected abstract BaseFaceApiLocal getFaceapi();

	/**
	 * @return the feature of {@code faceInfo} in the captured frame
	 * @throws SdkRuntimeException with {@link SdkStatus#SDK_LICENSE_REFUSED} while the licence does not validate
	 */
	public byte[] onCapture(MatType matType, byte[] frame, int width, int height, CodeInfo faceInfo) {
		// Asked first: loading the face API registers its licence manager.
		BaseFaceApiLocal faceapi = getFaceapi();
		if (!licensed) {
			LicenseManager manager = BaseJniBridge.getLicenseManager(getProductID(), null);
			licensed = null != manager && ProductInitStatus.SUCCESS == manager.validateLicense();
			if (!licensed) {
				throw new SdkRuntimeException(SdkStatus.SDK_LICENSE_REFUSED);
			}
		}
		return faceapi.getFeature(matType, frame, width, height, faceInfo);
	}
}
