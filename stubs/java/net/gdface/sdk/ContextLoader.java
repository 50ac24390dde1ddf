package net.gdface.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Stand-in for the context loader of an outside library: returns the contexts of the
 * {@link FaceApiContext} classes registered with {@link ServiceLoader}.
 */
public class ContextLoader {
	public enum ContextField { INSTANCE, LICENCE_MANAGER }

	public static List<Map<ContextField, Object>> loadContexts() {
		List<Map<ContextField, Object>> contexts = new ArrayList<>();
		for (FaceApiContext context : ServiceLoader.load(FaceApiContext.class)) {
			contexts.add(context.getContext());
		}
		return contexts;
	}
}
