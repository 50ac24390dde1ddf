/*
 * Ties the capture handler to the V2 product ID and the shared FaceApiMtfV2Android singleton.
 */
package net.sylaren.mtfsdk;

import net.gdface.sdk.BaseFaceApiLocal;

public class V2FaceCaptureHandler extends BaseMtfCaptureHandler {
	@Override
	public String getProductID(){
		return V2AndroidBridge.V2_PRODUCT_ID;
	}
	@Override
	protected BaseFaceApiLocal getFaceapi() {
		return FaceApiMtfV2Android.INSTANCE;
	}

}
