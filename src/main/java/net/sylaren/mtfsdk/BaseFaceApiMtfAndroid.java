package net.sylaren.mtfsdk;

import net.gdface.sdk.BaseFaceApiLocal;
import net.sylaren.jni.FacelibRuntimeParam;
import net.sylaren.jni.SdkRuntime;

/**
 * Android适配接口基类, 保存运行时参数
 */
public abstract class BaseFaceApiMtfAndroid extends BaseFaceApiLocal {
	protected final SdkRuntime sdkRuntime = new SdkRuntime();

	/**
	 * 设置运行时参数, applied to each bridge before it is used; {@code null} for the bridge's default
	 */
	public void setRuntimeParam(FacelibRuntimeParam param, Object value) {
		sdkRuntime.setValue(param.name(), value);
	}
}
