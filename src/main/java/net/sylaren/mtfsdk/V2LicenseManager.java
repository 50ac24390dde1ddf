/*
 * License manager for the V2 product. Validation runs the bridge init test on the shared
 * singleton.
 */
package net.sylaren.mtfsdk;

import net.sylaren.akcore.ProductInitStatus;
import net.sylaren.jni.FacelibLicenseManager;

public class V2LicenseManager extends FacelibLicenseManager{

	/**
	 *  构造函数
	 */
	public V2LicenseManager() {
		super(V2AndroidBridge.V2_PRODUCT_ID);
	}
	/**
	 * 验证证书有效性
	 * @return 证书验证状态
	 */
	public ProductInitStatus validateLicense() {        
		// Passing null means the initialization time in milliseconds is not reported back.
		return FaceApiMtfV2Android.INSTANCE.testV2Init(null);
	}
}
