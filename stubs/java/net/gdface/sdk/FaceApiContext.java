package net.gdface.sdk;

import java.util.Map;

/**
 * Stand-in for the face API context of an outside library, found by {@link ContextLoader}.
 */
public interface FaceApiContext {
	Map<ContextLoader.ContextField, Object> getContext();
}
