package net.sylaren.aups;

import java.util.Map;

import net.sylaren.akcore.AuthParameter;

/**
 * Stand-in for the licence (AUPS) server, which is not reachable here: it refuses every request.
 */
public class AupsServer {
	/**
	 * @return the licence {key, code}, or {@code null} when refused, which is always
	 */
	public static String[] requestLicense(String productID, String authorID,
			Map<AuthParameter, Object> parameters) {
		return null;
	}
}
