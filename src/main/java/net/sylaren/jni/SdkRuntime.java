package net.sylaren.jni;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 运行时参数值, by {@link FacelibRuntimeParam} name
 */
public class SdkRuntime {
	private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	/**
	 * Applies the value held under {@code name} to {@code bridge}; {@code null}, the bridge's default, when none.
	 */
	public void setInstanceParam(BaseJniBridge bridge, String name) {
		bridge.setRuntimeParam(name, values.get(name));
	}
}
