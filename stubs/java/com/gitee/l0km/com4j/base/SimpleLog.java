package com.gitee.l0km.com4j.base;

/**
 * Stand-in for the logging helper of an outside library.
 */
public class SimpleLog {
	/**
	 * Fills each {} of {@code format} with the next argument; extra arguments are dropped.
	 */
	public static String logString(String format, Object... args) {
		StringBuilder builder = new StringBuilder();
		int from = 0, at, i = 0;
		while (i < args.length && (at = format.indexOf("{}", from)) >= 0) {
			builder.append(format, from, at).append(args[i++]);
			from = at + 2;
		}
		return builder.append(format.substring(from)).toString();
	}
}
