package net.sylaren.akcore;

import java.util.EnumMap;
import java.util.Map;

/**
 * licence参数提供者: the application subclasses one and registers it with {@link java.util.ServiceLoader}
 */
public abstract class AupsParameterProvider {
	private final Map<AuthParameter, Object> parameters = new EnumMap<>(AuthParameter.class);

	public Map<AuthParameter, Object> get() {
		return parameters;
	}

	public void setValue(AuthParameter name, Object value) {
		parameters.put(name, value);
	}

	public abstract String getAuthorID();

	public abstract String getProductID();
}
