/*
 * Gives ContextLoader the shared, unmodifiable CONTEXT map from FaceApiMtfV2Android, so every
 * V2Context yields the same singleton and license manager.
 */
package net.sylaren.mtfsdk;

import java.util.Map;

import net.gdface.sdk.ContextLoader;
import net.gdface.sdk.FaceApiContext;

public class V2Context implements FaceApiContext {
	/**
	 * 构造函数
	 */

	public V2Context() {
		super();
	}

	@Override
	public Map<ContextLoader.ContextField, Object> getContext() {
		return FaceApiMtfV2Android.CONTEXT;
	}

}
